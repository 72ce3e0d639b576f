/*
 * Drag callbacks set isDragging and isDrawerOpen on the shared LiveActivity, so code there can
 * tell whether the drag layout is moving, open or closed. Closing also asks the activity to
 * refresh its chat.
 */
package com.veldania.souyue.live.activity;

import android.util.Log;

import com.veldania.souyue.live.views.customviews.LiveDragLayout;

/**
 * Keeps the activity's drawer flags in step with the drag layout.
 */
final class LiveActivityDragListener implements LiveDragLayout.OnDragListener {
    final LiveActivity activity;

    LiveActivityDragListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpen() {
        // Reaching the open position ends any drag, so the drag flag is cleared at the same moment
        // the open flag is set.
        this.activity.isDragging = false;
        this.activity.isDrawerOpen = true;
        Log.e(LiveActivity.TAG, "onOpen");
    }

    @Override
    public final void onDragging(float percent) {
        // Stays true until onOpen or onClose clears it.
        this.activity.isDragging = true;
        Log.e(LiveActivity.TAG, "onDragging");
    }

    @Override
    public final void onClose() {
        this.activity.isDragging = false;
        this.activity.isDrawerOpen = false;
        // Only closing posts REFRESH_CHAT to the handler; opening and dragging post nothing.
        this.activity.handler.sendEmptyMessage(LiveActivity.REFRESH_CHAT);
        Log.e(LiveActivity.TAG, "onClose");
    }
}
