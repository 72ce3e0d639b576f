/*
 * Adds setter names on top of PagerSlidingTabStrip: setExpand forwards to setFillViewport,
 * setColor to setIndicatorColor, and the three-argument setViewPager to the strip's own
 * setViewPager with the pager alone. The only constructor takes the Context and AttributeSet pair
 * that layout inflation uses.
 */
package com.veldania.souyue.activeshow.module;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.veldania.souyue.circle.view.PagerSlidingTabStrip;

import java.util.List;

/** The organisation screen's tab strip: one tab per card, the indicator in the screen's colour. */
public class ActiveshowPagerslidingTab extends PagerSlidingTabStrip {

    public ActiveshowPagerslidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the tabs fill the strip's width. */
    public void setExpand(boolean expand) {
        setFillViewport(expand);
    }

    public void setColor(int color) {
        setIndicatorColor(color);
    }

    /** Tabs for the pager's pages, titled by their items. */
    public void setViewPager(ViewPager pager, List<OrganizationItem> items, int type) {
        setViewPager(pager);
    }
}
