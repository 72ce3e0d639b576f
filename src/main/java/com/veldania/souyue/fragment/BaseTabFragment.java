package com.veldania.souyue.fragment;

import android.support.v4.app.Fragment;

/** The base of the main screen's tab pages. */
public class BaseTabFragment extends Fragment {
}
