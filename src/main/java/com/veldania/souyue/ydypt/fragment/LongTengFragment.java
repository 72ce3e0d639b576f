/*
 * Channel fragment built from an activity and a navigation bar; it passes null as the superclass's
 * third argument.
 */
package com.veldania.souyue.ydypt.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.veldania.souyue.fragment.SRPFragment;
import com.veldania.souyue.module.NavigationBar;

/** The channel page of the category "推荐企业". */
@SuppressLint("ValidFragment")
public class LongTengFragment extends SRPFragment {

    /**
     * Lint's ValidFragment check is suppressed because this fragment has only this constructor,
     * which takes arguments.
     */
    public LongTengFragment(Activity activity, NavigationBar navigationBar) {
        super(activity, navigationBar, null);
    }
}
