/*
 * Passes activity, navigation bar and category to SRPFragment unchanged; the bar chooses which
 * results load.
 */
package com.veldania.souyue.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.veldania.souyue.module.NavigationBar;

/** The channel page of the category "精华区". */
@SuppressLint("ValidFragment")
public class RecommendFragment extends SRPFragment {

    public RecommendFragment(Activity activity, NavigationBar navigationBar, String category) {
        super(activity, navigationBar, category);
    }
}
