/*
 * A ViewPager whose touch handling hangs on one flag: while the flag is false both touch methods
 * return false before reaching ViewPager, so swipes neither move pages nor get claimed, and
 * touches go on to the page views.
 */
package com.veldania.souyue.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A ViewPager whose swiping between pages can be turned off. */
public class ViewPagerWithTips extends ViewPager {
    private boolean pagingEnabled = true;

    /** Hears a swipe past the last page (CustomViewPager tells it). */
    public interface OnEndReachedListener {
        void onReachedEnd();
    }

    public ViewPagerWithTips(Context context) {
        super(context);
    }

    public ViewPagerWithTips(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Code can still change pages with setCurrentItem; only touch is blocked.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }
}
