/*
 * Adds nothing to SRPFragment: it passes activity, navigation bar and category on, and the results
 * are chosen by that bar.
 */
package com.veldania.souyue.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.veldania.souyue.module.NavigationBar;

/** The channel page of the category "论坛搜索". */
@SuppressLint("ValidFragment")
public class ForumFragment extends SRPFragment {

    public ForumFragment(Activity activity, NavigationBar navigationBar, String category) {
        super(activity, navigationBar, category);
    }
}
