/*
 * Passes activity, navigation bar and category to SRPFragment unchanged; all loading and display
 * come from there.
 */
package com.veldania.souyue.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.veldania.souyue.module.NavigationBar;

/** The channel page of the category "原创". */
@SuppressLint("ValidFragment")
public class MySharesFragment extends SRPFragment {

    public MySharesFragment(Activity activity, NavigationBar navigationBar, String category) {
        super(activity, navigationBar, category);
    }
}
