package com.veldania.souyue.live.activity;

import android.view.View;

final class LiveActivity$17 implements View.OnClickListener {
    final LiveActivity activity;

    LiveActivity$17(LiveActivity activity) {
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
