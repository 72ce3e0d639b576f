package com.veldania.souyue.im.ac;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class IMShareActivity$10 implements View.OnClickListener {
    final IMShareActivity activity;

    IMShareActivity$10(IMShareActivity activity) {
        this.activity = activity;
    }

    /**
     * Toggles the keyboard. Hide flag 1 is HIDE_IMPLICIT_ONLY, so a keyboard opened explicitly is
     * not hidden.
     */
    @Override
    public final void onClick(View view) {
        ((InputMethodManager) this.activity.getSystemService("input_method")).toggleSoftInput(0, 1);
    }
}
