/*
 * Click listener that asks IMShareActivity.openPicker to start the contact picker screen for the
 * activity it was built with.
 */
package com.veldania.souyue.im.ac;

import android.view.View;

final class IMShareActivityContactPickerClick implements View.OnClickListener {
    final IMShareActivity activity;

    IMShareActivityContactPickerClick(IMShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Passes ShareContactActivity's class to openPicker.
        IMShareActivity.openPicker(this.activity, ShareContactActivity.class);
    }
}
