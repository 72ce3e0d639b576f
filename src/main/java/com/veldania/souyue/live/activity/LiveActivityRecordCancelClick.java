/*
 * Cancel button of the record dialog: it hides the keyboard and dismisses the dialog, leaving
 * every recording setting as it was.
 */
package com.veldania.souyue.live.activity;

import android.view.View;

final class LiveActivityRecordCancelClick implements View.OnClickListener {
    final LiveActivity activity;

    LiveActivityRecordCancelClick(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Handles the cancel button. The keyboard is hidden before the dialog that owns the
        // focused field is dismissed.
        this.activity.hideKeyboard();
        this.activity.recordDialog.dismiss();
    }
}
