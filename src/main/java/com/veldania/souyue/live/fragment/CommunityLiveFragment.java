/*
 * Lists one community's lives: the srpId set here makes the inherited request ask for that
 * community. Set it before the view is created, because creating the view loads the first page.
 */
package com.veldania.souyue.live.fragment;

import android.app.Activity;

/** The lives of one community (its srpId). */
public class CommunityLiveFragment extends LiveNewListFragment {

    public static CommunityLiveFragment newInstance(Activity activity) {
        return new CommunityLiveFragment();
    }

    public void setSrpId(String srpId) {
        this.srpId = srpId;
    }
}
