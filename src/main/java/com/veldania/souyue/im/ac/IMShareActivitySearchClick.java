/*
 * Click listener for the search control that toggles the soft keyboard through the input method
 * service, opening it if hidden and closing it if shown.
 */
package com.veldania.souyue.im.ac;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class IMShareActivitySearchClick implements View.OnClickListener {
    final IMShareActivity activity;

    IMShareActivitySearchClick(IMShareActivity activity) {
        this.activity = activity;
    }

    /**
     * Toggles the keyboard. Hide flag 0 hides it however it was opened.
     */
    @Override
    public final void onClick(View view) {
        ((InputMethodManager) this.activity.getSystemService("input_method")).toggleSoftInput(0, 0);
    }
}
