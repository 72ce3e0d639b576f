/*
 * A ViewPager that reports a leftward swipe on its last page and stores a top offset; the touch
 * check only observes events and always passes them on, so paging is unchanged.
 */
package com.veldania.souyue.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;

/** The circle pages' pager; it keeps the offset of its top from the window's top. */
public class CustomViewPager extends ViewPager {
    private int topOffset;
    private ViewPagerWithTips.OnEndReachedListener endReachedListener;
    private float downX;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPageChangeListener(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    /** Hears a swipe past the last page. */
    public void setOnEndReachedListener(ViewPagerWithTips.OnEndReachedListener listener) {
        endReachedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The down position is kept to compare with the release.
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && endReachedListener != null && getAdapter() != null
                && getCurrentItem() == getAdapter().getCount() - 1 && event.getX() < downX) {
            // E.g. 5 pages, on page 4, down at x 300, up at x 120: the finger moved left, so
            // onReachedEnd fires; any leftward move counts, however small.
            endReachedListener.onReachedEnd();
        }
        return super.onTouchEvent(event);
    }

    public void setOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Adds rather than replaces, so each call's listener runs on every layout until removed.
        getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }
}
