/*
 * A channel page that adds nothing to SRPFragment; its constructor passes a null category, so
 * callers supply only activity and bar.
 */
package com.veldania.souyue.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.veldania.souyue.module.NavigationBar;

/** The channel page of the category "百科". */
@SuppressLint("ValidFragment")
public class XiaoDanganFragment extends SRPFragment {

    public XiaoDanganFragment(Activity activity, NavigationBar navigationBar) {
        super(activity, navigationBar, null);
    }
}
