/*
 * Builds a sideways-scrolling row of text tabs inside one LinearLayout, which setTabs clears and
 * refills from a list of titles. Every tab uses this view as its click listener, and a click hands
 * the tab's index to the reselect listener; neither the selection nor the colours change on a
 * click.
 */
package com.veldania.souyue.ui.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of channel tabs. Tab 0 is the page showing it; the others stand for pages elsewhere, so
 * a tap on any tab keeps the selection and is reported to the reselect listener.
 */
public class TabPageIndicator extends HorizontalScrollView implements View.OnClickListener {

    public interface OnTabReselectListener {
        void onTabReselected(int position);
    }

    /**
     * Adds nothing to OnTabReselectListener, so either type can be passed to
     * setOnTabReselectedListener.
     */
    public interface OnTabReselectedListener extends OnTabReselectListener {
    }

    private final LinearLayout tabs;
    private OnTabReselectListener listener;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // indexOfChild gives the tab's place in the row, 0 for the first, because the row
            // holds only tabs.
            listener.onTabReselected(tabs.indexOfChild(v));
        }
    }

    public void setOnTabReselectedListener(OnTabReselectListener listener) {
        this.listener = listener;
    }

    /** One tab per title; the first is shown selected. */
    public void setTabs(List<String> titles) {
        tabs.removeAllViews();
        // Twelve dp in pixels, truncated: at density 2 the sides get 24 px and the top and bottom
        // 12 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            tab.setSelected(i == 0);
            tab.setTextColor(i == 0 ? 0xFFD7373F : 0xFF333333);
            tab.setOnClickListener(this);
            tabs.addView(tab);
        }
    }
}
