/*
 * A LinearLayout of equal-width tab indicators that swaps page fragments into a container through
 * the FragmentManager. tabIds, pages and the child views share one index per tab. setup must run
 * before the first addTab, because adding the first tab switches to it at once. A switch detaches
 * the shown page and either attaches or creates the new one, tagged with its tab id. A page's
 * fragment is therefore reused, not rebuilt, when its tab is chosen again.
 */
package com.veldania.souyue.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * The main tab bar: one indicator view per tab, each showing its page fragment in the content
 * container. It asks its callback before each switch, so a host can refuse one.
 */
public class MyFragmentTabHost extends LinearLayout implements View.OnClickListener {

    public interface TabHostCallback {
        boolean canSwitchToTab(String tabId);

        void updateTabMsgCount(int pos, int newMsgCount);
    }

    private final List<String> tabIds = new ArrayList<String>();
    private final List<Class<?>> pages = new ArrayList<Class<?>>();
    private FragmentManager manager;
    private int containerId;
    private TabHostCallback callback;
    private TabHost.OnTabChangeListener changeListener;
    /**
     * -1 until the first tab is shown; getCurrentTabTag returns null until then.
     */
    private int current = -1;

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(FragmentManager manager, int containerId) {
        this.manager = manager;
        this.containerId = containerId;
    }

    public void setTabHostCallback(TabHostCallback callback) {
        this.callback = callback;
    }

    public void setOnTabChangedListener(TabHost.OnTabChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /** Adds a tab; the first one added is shown. */
    public void addTab(String tabId, View indicator, Class<?> page) {
        tabIds.add(tabId);
        pages.add(page);
        indicator.setOnClickListener(this);
        // Zero width with weight 1 splits the bar equally among the indicators.
        addView(indicator, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (current < 0) {
            setCurrentTab(0);
        }
    }

    public int getTabCount() {
        return tabIds.size();
    }

    public View getChildTabViewAt(int index) {
        return getChildAt(index);
    }

    public String getCurrentTabTag() {
        return current < 0 ? null : tabIds.get(current);
    }

    public void setCurrentTabByTag(String tabId) {
        int index = tabIds.indexOf(tabId);
        if (index >= 0) {
            setCurrentTab(index);
        }
    }

    public void setCurrentTab(int index) {
        // Choosing the current tab again does nothing. When the callback refuses, the shown page
        // and the selection state stay as they are.
        if (index == current || (callback != null && !callback.canSwitchToTab(tabIds.get(index)))) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (current >= 0) {
            Fragment shown = manager.findFragmentByTag(tabIds.get(current));
            if (shown != null) {
                // detach keeps the fragment in the manager and only tears down its view, so
                // findFragmentByTag finds it on a later switch.
                transaction.detach(shown);
            }
            getChildAt(current).setSelected(false);
        }
        Fragment page = manager.findFragmentByTag(tabIds.get(index));
        if (page == null) {
            // On the first visit, the page class is instantiated by name with an empty Bundle and
            // tagged with its tab id.
            transaction.add(containerId, Fragment.instantiate(getContext(), pages.get(index).getName(), new Bundle()), tabIds.get(index));
        } else {
            transaction.attach(page);
        }
        // commit schedules the transaction, while the indicator selection and current are updated
        // straight away.
        transaction.commit();
        getChildAt(index).setSelected(true);
        current = index;
        if (changeListener != null) {
            changeListener.onTabChanged(tabIds.get(index));
        }
    }

    @Override
    public void onClick(View indicator) {
        // Relies on each indicator's child index matching its tab index, which holds because
        // addTab adds them in order.
        setCurrentTab(indexOfChild(indicator));
    }
}
