/*
 * Scroll listener that hides the soft keyboard from the list's window whenever the list's scroll
 * state changes, including when scrolling starts and stops. The per-frame onScroll callback is
 * left empty.
 */
package com.veldania.souyue.im.ac;

import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

final class IMShareActivityListScroll implements AbsListView.OnScrollListener {
    final IMShareActivity activity;

    IMShareActivityListScroll(IMShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(view
                .getWindowToken(),
                0);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
