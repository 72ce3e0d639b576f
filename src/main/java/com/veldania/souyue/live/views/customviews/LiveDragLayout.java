/*
 * Moves its first child sideways with horizontal swipes and reports the drag to an OnDragListener.
 * onInterceptTouchEvent records the down point and the child's current translation, then takes
 * over the gesture once a move goes past the touch slop and is more horizontal than vertical.
 * onTouchEvent follows the finger from that start offset, clamped between 0 and the width, and on
 * release settles the child either fully shown or fully aside. The listener must be set before any
 * drag, because every move and every release calls it.
 */
package com.veldania.souyue.live.views.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a live room's controls over the video: a swipe to the right slides them away (closed), a
 * swipe to the left brings them back (open).
 */
public class LiveDragLayout extends FrameLayout {
    private final int touchSlop;
    private OnDragListener listener;
    private float downX;
    private float downY;
    private float startOffset;

    public interface OnDragListener {
        void onOpen();

        void onDragging(float percent);

        void onClose();
    }

    public LiveDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragListener(OnDragListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            // Recording the offset at touch-down lets a drag start from where the content sits,
            // either shown at 0 or aside at the full width.
            startOffset = getChildAt(0).getTranslationX();
            // The down event is never intercepted, so children still receive taps.
            return false;
        }
        float dx = event.getX() - downX;
        return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(dx) > touchSlop
                && Math.abs(dx) > Math.abs(event.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getChildAt(0);
        // With width 900 and start 0, a finger moved 400 right gives 400, moved 1200 right gives
        // 900, and any move left gives 0.
        float offset = Math.max(0, Math.min(getWidth(), startOffset + event.getX() - downX));
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            content.setTranslationX(offset);
            // percent runs from 0 to 1, so an offset of 400 at width 900 gives about 0.44.
            listener.onDragging(offset / getWidth());
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // getWidth() / 3 is an int division. At width 900 it gives 300, so a release at 400
            // closes and a release at 250 opens.
            boolean close = offset > getWidth() / 3;
            content.setTranslationX(close ? getWidth() : 0);
            if (close) {
                listener.onClose();
            } else {
                listener.onOpen();
            }
        }
        return true;
    }
}
