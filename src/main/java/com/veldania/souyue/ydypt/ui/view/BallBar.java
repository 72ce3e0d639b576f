/*
 * Horizontal bar of ball titles that drives a container of pages. setBalls parses the server's
 * JSON array, adds one title view per ball and resets the page cache. A tap on a title maps its
 * child index to the ball's index, and showBall highlights that title, hides the other pages and
 * shows the chosen one, inflating it on first use. Titles, balls and cached pages all share one
 * index, so they must stay in step.
 */
package com.veldania.souyue.ydypt.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.R;
import com.veldania.souyue.fragment.BaseTabFragment;
import com.veldania.souyue.module.HomeBallBean;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.ydypt.fragment.MixedModuleFragment;

import java.util.List;

/**
 * The bar of a page's balls (the home tab's or a mixed module's): one title per ball. A tap shows
 * that ball's CSouyueTabInner page in the container, made on its first showing.
 */
public class BallBar extends LinearLayout implements View.OnClickListener {
    private List<HomeBallBean> balls;
    private CSouyueTabInner[] pages;
    private ViewGroup container;
    private Object fragment;

    public BallBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills the bar from the server's ball list and shows the first ball; fragment is the
     * BaseTabFragment or MixedModuleFragment that holds the pages.
     */
    public void setBalls(HttpResponse response, ViewGroup container, Object fragment) {
        // The anonymous TypeToken subclass keeps the generic List<HomeBallBean> type, so Gson
        // builds HomeBallBean elements.
        this.balls = new Gson().fromJson(response.getJsonArray(), new TypeToken<List<HomeBallBean>>() {}.getType());
        this.container = container;
        this.fragment = fragment;
        this.pages = new CSouyueTabInner[balls.size()];
        removeAllViews();
        // Pages from an earlier ball list are removed along with the old cache, so no old page
        // stays in the container.
        container.removeAllViews();
        for (HomeBallBean ball : balls) {
            TextView title = new TextView(getContext());
            title.setText(ball.getTitle());
            title.setGravity(Gravity.CENTER);
            title.setPadding(20, 10, 20, 10);
            title.setOnClickListener(this);
            addView(title);
        }
        // An empty list leaves both the bar and the container empty, and no page is shown.
        if (!balls.isEmpty()) {
            showBall(0);
        }
    }

    @Override
    public void onClick(View v) {
        showBall(indexOfChild(v));
    }

    /**
     * Returns null for a ball whose page has not been shown yet.
     */
    public CSouyueTabInner getPage(int index) {
        return pages[index];
    }

    public void showBall(int index) {
        for (int i = 0; i < pages.length; i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? Color.RED : Color.DKGRAY);
            if (pages[i] != null) {
                pages[i].setVisibility(GONE);
            }
        }
        CSouyueTabInner page = pages[index];
        boolean first = page == null;
        if (first) {
            page = (CSouyueTabInner) LayoutInflater.from(getContext()).inflate(R.layout.ydy_souyue_tab_inner, container, false);
            // Any holder that is not a BaseTabFragment is cast to MixedModuleFragment, so only
            // those two types may be passed to setBalls.
            if (fragment instanceof BaseTabFragment) {
                page.setData(balls.get(index), (BaseTabFragment) fragment);
            } else {
                page.setData(balls.get(index), (MixedModuleFragment) fragment);
            }
            container.addView(page);
            pages[index] = page;
        }
        page.setVisibility(VISIBLE);
        // A new page loads at once; one shown again reloads when its data is old.
        page.refreshData(first);
    }
}
