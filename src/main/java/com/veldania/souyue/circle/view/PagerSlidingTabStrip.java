/*
 * Draws a horizontally scrolling row of page-title tabs for a ViewPager and keeps the row in step
 * with the pager. setViewPager builds one TextView per adapter page inside tabsContainer and
 * registers a PageListener. That listener records the scroll position and offset, which onDraw
 * reads to slide the indicator between two tabs. On selection it recolours the tabs and scrolls
 * the strip. Colour and height setters only repaint, while text colour and size setters restyle
 * the existing tabs. The pager needs an adapter when setViewPager is called.
 */
package com.veldania.souyue.circle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab strip over a ViewPager: one tab per page title, the selected one in its own colour with
 * an indicator line under it. pageChangeListener hears the pager's page changes.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Receives every pager event after the strip has updated itself; it may stay null.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    private ViewPager pager;
    /**
     * Page the pager reports as being scrolled from; together with currentPositionOffset it places
     * the indicator.
     */
    private int currentPosition;
    /**
     * Fraction from 0 up to 1 of the way toward the next page, as ViewPager reports it in
     * onPageScrolled.
     */
    private float currentPositionOffset;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF000000;
    private int indicatorColor = 0xFF000000;
    private int dividerColor = 0x1A000000;
    private int textSize;
    /**
     * Both heights are in pixels and are measured up from the bottom edge of the view.
     */
    private int underlineHeight = 2;
    private int indicatorHeight = 8;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFillViewport stretches the tabs to the full width when they are narrower than the
        // strip. setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default, and
        // the indicator is painted there.
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 14sp is converted to pixels once; setTextSize also takes pixels, and updateTabStyles
        // applies the value with COMPLEX_UNIT_PX.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    public void setDividerColorResource(int resId) {
        dividerColor = getResources().getColor(resId);
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void setSelectedTextColorResource(int resId) {
        selectedTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        textColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setTextSize(int px) {
        textSize = px;
        updateTabStyles();
    }

    public void setUnderlineHeight(int height) {
        underlineHeight = height;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // PageListener keeps currentPosition and the tab colours in step once the pager moves.
        pager.addOnPageChangeListener(new PageListener());
        tabsContainer.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            // 12dp of side padding in pixels, for example 24px at a density of 2.0.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is a final copy of the loop index, so each click listener sends its
                    // own page.
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Takes the pager's current page so the first draw puts the indicator under the right tab
        // before any scroll event arrives.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // The selected tab is read from the pager, not from currentPosition, which during a
            // drag holds the page scrolled from.
            tab.setTextColor(pager != null && i == pager.getCurrentItem() ? selectedTextColor : textColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // There are no tabs until setViewPager has run, and getChildAt would then return null.
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        int height = getHeight();
        View tab = tabsContainer.getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // The indicator is blended between the current and next tab. Example: offset 0.25, current
        // tab spans 0 to 100, next spans 100 to 180, giving left = 0.25*100 + 0.75*0 = 25 and
        // right = 0.25*180 + 0.75*100 = 120.
        if (currentPositionOffset > 0 && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * next.getLeft() + (1 - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1 - currentPositionOffset) * right;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        // The divider colour stays on the paint for the separator lines drawn in the loop below.
        paint.setColor(dividerColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        // Separators go between tabs, so the last tab gets none; each line covers the middle half
        // of the height.
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View child = tabsContainer.getChildAt(i);
            canvas.drawLine(child.getRight(), height / 4, child.getRight(), height * 3 / 4, paint);
        }
    }

    private final class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stores the pager's scroll state and repaints so the indicator follows the drag.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            invalidate();
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            updateTabStyles();
            // Scrolls so the selected tab's left edge sits at the strip's left edge;
            // HorizontalScrollView clamps this at the end of the row.
            smoothScrollTo(tabsContainer.getChildAt(position).getLeft(), 0);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }
}
