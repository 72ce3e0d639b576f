/*
 * Passes activity and navigation bar to SRPFragment with a null category; the bar's address and
 * md5 choose the results.
 */
package com.veldania.souyue.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.veldania.souyue.module.NavigationBar;

/** The channel page of the category "图片搜索". */
@SuppressLint("ValidFragment")
public class PhotoSearchFragment extends SRPFragment {

    public PhotoSearchFragment(Activity activity, NavigationBar navigationBar) {
        super(activity, navigationBar, null);
    }
}
