/*
 * Global layout listener that works out whether the soft keyboard is open from the window's
 * visible frame. It keeps LiveActivity.isKeyboardShown in step and brings the bottom bar back when
 * the keyboard goes away.
 */
package com.veldania.souyue.live.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class LiveActivityKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LiveActivity activity;

    LiveActivityKeyboardListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        boolean isOpen;
        Rect r = new Rect();
        this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // the keyboard counts as open when it hides more than a third of the screen
        if (this.activity.screenHeight - (r.bottom - r.top) > this.activity.screenHeight / 3) {
            isOpen = true;
        } else {
            isOpen = false;
        }
        // Only changes of state are acted on; repeated layouts in the same state do nothing.
        if ((this.activity.isKeyboardShown && !isOpen) || (!this.activity.isKeyboardShown && isOpen)) {
            this.activity.isKeyboardShown = isOpen;
            if (isOpen) {
                // Opening only records the flag; this listener never hides the bottom bar.
                return;
            }
            // The bottom bar is shown again only when the keyboard closes.
            this.activity.bottomBar.setVisibility(View.VISIBLE);
        }
    }
}
