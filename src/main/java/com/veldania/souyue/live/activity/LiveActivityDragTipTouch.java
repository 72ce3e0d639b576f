/*
 * Removes a given view from the activity's root layout on the first touch it receives, without
 * consuming that touch.
 */
package com.veldania.souyue.live.activity;

import android.view.MotionEvent;
import android.view.View;

final class LiveActivityDragTipTouch implements View.OnTouchListener {
    final LiveActivity activity;
    /**
     * The view this listener removes; it is usually the same view the listener is attached to.
     */
    final View view;

    LiveActivityDragTipTouch(LiveActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Any touch removes the overlay view from the root layout.
        this.activity.rootLayout.removeView(this.view);
        // Returning false leaves the touch unconsumed, so it still reaches the views underneath.
        return false;
    }
}
