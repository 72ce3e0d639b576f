/*
 * A channel page that adds nothing to SRPFragment and passes the activity, navigation bar and
 * given category straight to its constructor.
 */
package com.veldania.souyue.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.veldania.souyue.module.NavigationBar;

/** The channel page of the category "微博搜索". */
@SuppressLint("ValidFragment")
public class WeiboFragment extends SRPFragment {

    public WeiboFragment(Activity activity, NavigationBar navigationBar, String category) {
        super(activity, navigationBar, category);
    }
}
