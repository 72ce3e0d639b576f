/*
 * Passes its activity and navigation bar straight to SRPFragment; the two-argument form leaves
 * category null.
 */
package com.veldania.souyue.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.veldania.souyue.module.NavigationBar;

/** The channel page of any category without a page of its own. */
@SuppressLint("ValidFragment")
public class CommonFragment extends SRPFragment {

    public CommonFragment(Activity activity, NavigationBar navigationBar) {
        super(activity, navigationBar, null);
    }

    public CommonFragment(Activity activity, NavigationBar navigationBar, String category) {
        super(activity, navigationBar, category);
    }
}
