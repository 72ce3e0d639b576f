/*
 * A ListView that takes over horizontal drags on rows whose last child reaches past the row's
 * right edge. On down it records the touched row. Once a move passes the touch slop, more sideways
 * than vertical, it cancels the list's own handling and consumes the rest of the gesture. On up it
 * closes every open row, then opens the touched one if the drag went left. Open rows are kept in
 * swipeRows for callers to read.
 */
package com.veldania.souyue.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM screens' list. A row whose last view lies past its right edge (its right-hand view) is
 * swiped left to show that view and right to hide it; a screen may turn swiping off.
 */
public class SwipeListView extends ListView {
    /**
     * Rows currently scrolled open. The list is cleared and refilled at the end of each swipe, so
     * at most one row is held after an up.
     */
    private final List<View> swipeRows = new ArrayList<View>();
    /**
     * Minimum distance in px before a move can start a swipe.
     */
    private final int touchSlop;
    private boolean swipeEnabled = true;
    private boolean swiping;
    private float downX;
    private float downY;
    private View touchedRow;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /** The width of a row's right-hand view. */
    public int getRightViewWidth() {
        // 80 dp converted to px; at density 3.0 that is 240.
        return (int) (80 * getResources().getDisplayMetrics().density);
    }

    /** The rows swiped open. */
    public List<View> getSwipeRows() {
        return swipeRows;
    }

    /** A horizontal move on a row with a right-hand view swipes it (its row's click is cancelled); the lift opens or closes it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // dx is measured from the last down; on a down it uses the old downX and is not read.
        float dx = event.getX() - downX;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            swiping = false;
            // The position is converted to a child index by subtracting the first visible
            // position. A point off every row gives INVALID_POSITION, so getChildAt returns null
            // and hiddenWidth gives 0, leaving the gesture to the list.
            touchedRow = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !swiping && swipeEnabled
                && hiddenWidth(touchedRow) > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
            // A swipe starts at most once per gesture: swiping must be enabled, the row must have
            // hidden width, and the move must exceed the slop and be more horizontal than
            // vertical.
            swiping = true;
            // A copy of the event set to cancel makes the list and its children drop the pending
            // press and click.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            // The copy comes from the event pool, so it is recycled after dispatch.
            cancel.recycle();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && swiping) {
            // Every open row is closed first, so only one stays open.
            for (View row : swipeRows) {
                row.scrollTo(0, 0);
            }
            swipeRows.clear();
            // A left drag (negative dx) scrolls the touched row open by its hidden width; a right
            // drag leaves every row closed.
            if (dx < 0) {
                touchedRow.scrollTo(hiddenWidth(touchedRow), 0);
                swipeRows.add(touchedRow);
            }
        }
        // While swiping, every event, including the final up, is consumed here and never reaches
        // the list.
        return swiping || super.dispatchTouchEvent(event);
    }

    /** How far a row's last view, if shown, reaches past the row's right edge. */
    private static int hiddenWidth(View row) {
        // Uses the row's last child; a row that is not a ViewGroup, or has no children, gives null
        // and so width 0.
        View last = row instanceof ViewGroup ? ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1) : null;
        // For example, a 1080 px row whose last child ends at 1320 gives 240. A last child that is
        // not VISIBLE gives 0, so that row cannot be swiped.
        return last == null || last.getVisibility() != VISIBLE ? 0 : last.getRight() - row.getWidth();
    }
}
