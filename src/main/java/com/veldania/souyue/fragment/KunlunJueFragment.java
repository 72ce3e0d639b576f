package com.veldania.souyue.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.veldania.souyue.module.NavigationBar;

/** The channel page of the category "web". */
@SuppressLint("ValidFragment")
public class KunlunJueFragment extends SRPFragment {

    public KunlunJueFragment(Activity activity, NavigationBar navigationBar) {
        super(activity, navigationBar, null);
    }
}
