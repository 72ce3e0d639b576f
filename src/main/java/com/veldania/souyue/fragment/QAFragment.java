/*
 * Passes activity, navigation bar and category to SRPFragment unchanged; loading and display are
 * all inherited.
 */
package com.veldania.souyue.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.veldania.souyue.module.NavigationBar;

/** The channel page of the category "有问必答". */
@SuppressLint("ValidFragment")
public class QAFragment extends SRPFragment {

    public QAFragment(Activity activity, NavigationBar navigationBar, String category) {
        super(activity, navigationBar, category);
    }
}
