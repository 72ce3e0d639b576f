package com.veldania.souyue.ui;

/** A pager that tells when a swipe goes past its last page (CustomViewPager does). */
public final class ViewPagerWithTips {

    private ViewPagerWithTips() {
    }

    public interface OnEndReachedListener {
        void onReachedEnd();
    }
}
