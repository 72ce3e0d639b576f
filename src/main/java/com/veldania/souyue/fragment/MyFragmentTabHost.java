package com.veldania.souyue.fragment;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/** The main tab host: asks its callback before each switch, so a host can refuse one. */
public class MyFragmentTabHost extends FragmentTabHost {

    public interface TabHostCallback {
        boolean canSwitchToTab(String tabId);

        void updateTabMsgCount(int pos, int newMsgCount);
    }

    private final List<String> tabIds = new ArrayList<String>();
    private TabHostCallback callback;

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabHostCallback(TabHostCallback callback) {
        this.callback = callback;
    }

    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, android.os.Bundle args) {
        tabIds.add(tabSpec.getTag());
        super.addTab(tabSpec, clss, args);
    }

    @Override
    public void setCurrentTab(int index) {
        if (callback != null && index >= 0 && index < tabIds.size()
                && index != getCurrentTab() && !callback.canSwitchToTab(tabIds.get(index))) {
            return;
        }
        super.setCurrentTab(index);
    }
}
