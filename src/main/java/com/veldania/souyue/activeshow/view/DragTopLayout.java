/*
 * Moves the second child up and down over the first by laying it out at a top offset that touch
 * drags change. Interception claims the gesture once a move passes the touch slop. onTouchEvent
 * then clamps the offset, marks the panel SLIDING and relays out; on release it snaps fully open
 * or closed and tells the listener. The refreshing flag blocks repeat refreshes until
 * setRefreshing(false) clears it.
 */
package com.veldania.souyue.activeshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Two children: a top view and, over it, the content. Dragging the content down shows the top view
 * (EXPANDED), dragging it up covers it (COLLAPSED); dragging it down past the refresh ratio times
 * the top view's height asks the listener to refresh.
 */
public class DragTopLayout extends FrameLayout {

    public enum PanelState {
        EXPANDED, COLLAPSED, SLIDING
    }

    /** The panel listener: onPanelStateChanged when the panel settles, onRefresh to refresh. */
    public static abstract class SimplePanelListener {
        public void onPanelStateChanged(PanelState panelState) {
        }

        public void onRefresh() {
        }
    }

    private SimplePanelListener listener;
    private float refreshRatio = 1.5f;
    private boolean touchMode = true;
    private boolean refreshing;
    private PanelState state = PanelState.EXPANDED;
    /**
     * Top of the content child in pixels: -1 until the first layout, 0 when collapsed, the top
     * view's height when expanded, and anything up to refreshOffset() while dragging.
     */
    private int offset = -1;
    /**
     * Offset and finger position at ACTION_DOWN; each move sets the offset to downOffset plus the
     * distance the finger has travelled since downY.
     */
    private int downOffset;
    private float downY;
    /**
     * Set once a move passes the touch slop, so the rest of the gesture is taken from the children
     * and handled by onTouchEvent.
     */
    private boolean dragging;

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshRatio(float ratio) {
        refreshRatio = ratio;
    }

    public void listener(SimplePanelListener listener) {
        this.listener = listener;
    }

    /** Whether the content may be dragged. */
    public void setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    private int topHeight() {
        return getChildAt(0).getMeasuredHeight();
    }

    /** How far down the content must be dragged to refresh. */
    private int refreshOffset() {
        return (int) (topHeight() * refreshRatio);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first layout or an expanded panel snaps to the top view's height; while SLIDING
        // or COLLAPSED the dragged or zero offset is kept, so a relayout does not undo a drag.
        if (offset < 0 || state == PanelState.EXPANDED) {
            offset = topHeight();
        }
        View content = getChildAt(1);
        // super.onLayout placed the content at its own top; it is laid out again at the offset,
        // keeping its horizontal bounds and measured height.
        content.layout(content.getLeft(), offset, content.getRight(), offset + content.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Down is also recorded here, because a child may consume it and onTouchEvent would then
        // never see it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            downOffset = offset;
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && touchMode
                && Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode) {
                    // Clamped to 0..refreshOffset(). With a 200 px top view and ratio 1.5,
                    // dragging from 200 down by 150 px gives 350, which is held at 300.
                    offset = (int) Math.max(0, Math.min(downOffset + event.getY() - downY, refreshOffset()));
                    state = PanelState.SLIDING;
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Checked before the snap below resets the offset; while a refresh is already
                // running, reaching the limit again does nothing.
                boolean refresh = offset >= refreshOffset() && !refreshing;
                // Half the top view's height decides the snap: with 200 px, a release at 101 opens
                // the panel and one at 100 closes it. This runs even when touchMode is off.
                state = offset > topHeight() / 2 ? PanelState.EXPANDED : PanelState.COLLAPSED;
                offset = state == PanelState.EXPANDED ? topHeight() : 0;
                requestLayout();
                // Without a listener, no state change is reported and refreshing is never set, so
                // a later drag can trigger again.
                if (listener != null) {
                    listener.onPanelStateChanged(state);
                    if (refresh) {
                        refreshing = true;
                        listener.onRefresh();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
