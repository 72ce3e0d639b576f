/*
 * Frame around one scrolling child that adds an elastic pull-down. It takes over the touch stream
 * only when the finger moves down while the child is at its top. It then moves the child by half
 * the drag distance and animates it back on release or cancel.
 */
package com.veldania.souyue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the Mine list: pulled down while the list is at its top, the list follows the finger at
 * half speed and springs back to rest when let go.
 */
public class MineOverScrollView extends FrameLayout {
    private float startY;

    public MineOverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View content() {
        return getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // startY is taken on every press, so both the intercept test and the drag offset
            // measure from the point where the finger went down.
            startY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return event.getY() > startY && !content().canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The drag runs at half speed and is clamped at zero: a 200 px pull moves the child
            // 100 px, and moving back above the start leaves it at 0.
            content().setTranslationY(Math.max(0, event.getY() - startY) / 2);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            resetPosition();
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /** Back to the rest position. */
    public void resetPosition() {
        if (getChildCount() > 0) {
            content().animate().translationY(0);
        }
    }
}
