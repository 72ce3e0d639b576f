/*
 * Dismiss listener that sets all four margins of the activity's content layout back to zero when
 * the dialog closes.
 */
package com.veldania.souyue.live.activity;

import android.content.DialogInterface;
import android.widget.FrameLayout;

/**
 * Restores the content layout's margins when the dialog closes, so an offset applied while it was
 * open does not outlast it.
 */
final class LiveActivityInputDismiss implements DialogInterface.OnDismissListener {
    final LiveActivity activity;

    LiveActivityInputDismiss(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The cast assumes contentLayout sits inside a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.activity.contentLayout.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        // The params are set again because changing the margins on the object alone does not make
        // the view lay itself out with them.
        this.activity.contentLayout.setLayoutParams(params);
    }
}
