/*
 * Static helper that tells whether an AbsListView is scrolled to its very top.
 */
package com.veldania.souyue.activeshow.view;

import android.widget.AbsListView;

public final class ListScrollHelper {

    private ListScrollHelper() {
    }

    /** Whether the list shows its top. */
    public static boolean isAtTop(AbsListView list) {
        // True when the first item is showing and its top is not above the top padding; an empty
        // list also counts as at the top.
        return list.getFirstVisiblePosition() == 0
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
    }
}
