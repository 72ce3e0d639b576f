/*
 * Owns one PopupWindow made from the given context. dismiss closes it only while it is showing, so
 * repeated calls do nothing.
 */
package com.veldania.souyue.utils;

import android.content.Context;
import android.widget.PopupWindow;

/** The screen's popup, dismissed when the list is touched or scrolled. */
public class PopupHelper {
    private final PopupWindow popup;

    public PopupHelper(Context context) {
        popup = new PopupWindow(context);
    }

    public void dismiss() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
