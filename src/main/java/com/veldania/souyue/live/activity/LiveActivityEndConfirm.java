/*
 * Confirm handler for ending the live: it shows a loading view, stops recording and streaming and
 * sends the end request when a live helper exists, and then quits the live.
 */
package com.veldania.souyue.live.activity;

import com.veldania.souyue.live.views.CustomDialog;

final class LiveActivityEndConfirm implements CustomDialog.ConfirmListener {
    final LiveActivity activity;

    LiveActivityEndConfirm(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // The loading view appears first.
        this.activity.showLoadingView(true, 1);
        // Recording, the stream and the end-of-live request are stopped only when a live helper
        // exists; quitLive runs either way.
        if (this.activity.liveHelper != null) {
            // Recording is stopped before the stream, and the server is told only after both have
            // stopped.
            this.activity.liveHelper.stopRecord(true);
            this.activity.stopLiveStream();
            this.activity.sendEndLiveRequest();
        }
        this.activity.quitLive(true);
    }
}
