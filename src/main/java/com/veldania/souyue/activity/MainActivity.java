/*
 * Builds the tab bar at start from the application's tab configuration. Each tab type maps to a
 * fragment class, gets an inflated indicator with its name and icon, and is added with the type in
 * capitals as its tag. The tab host reports tab changes back here, which keeps the static mCurTab
 * current, and it asks this activity whether a switch is allowed and where to show unread counts.
 * The activity also marks the application as running from onCreate until onDestroy.
 */
package com.veldania.souyue.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.activeshow.fragment.CommunityAndNewsTabFragment;
import com.veldania.souyue.fragment.MineFragment;
import com.veldania.souyue.fragment.MyFragmentTabHost;
import com.veldania.souyue.im.fragment.ChatFragment;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.ydypt.fragment.CircleIndexFragment;
import com.veldania.souyue.ydypt.fragment.MySubscribeListFragment;
import com.veldania.souyue.ydypt.fragment.SouyueTabFragment;
import com.veldania.souyue.ydypt.module.CloudingConfigBean.CloudingTab;

import java.util.List;

/**
 * The main screen: a tab bar built from MainApplication.getTabBarConfigList(), one tab page per
 * configured tab type.
 */
public class MainActivity extends FragmentActivity implements MyFragmentTabHost.TabHostCallback,
        TabHost.OnTabChangeListener {
    /** The mail web page (the home title bar's mail item). */
    public static final String MAIL_URL = UrlConfig.HOST + "h5/mail";
    /** The current tab's id, the tab type in capitals ("MY" is the mine tab). */
    public static String mCurTab;

    private MyFragmentTabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // Set before the tabs are built and cleared in onDestroy, so the flag spans the activity's
        // whole life.
        MainApplication.getInstance().setRunning(true);
        tabHost = (MyFragmentTabHost) findViewById(R.id.tab_host);
        // setup must come before any addTab; it ties the host to the fragment manager and to the
        // container that shows the tab pages.
        tabHost.setup(getSupportFragmentManager(), R.id.realtabcontent);
        tabHost.setTabHostCallback(this);
        tabHost.setOnTabChangedListener(this);
        List<CloudingTab> tabs = MainApplication.getInstance().getTabBarConfigList();
        for (CloudingTab tab : tabs) {
            Class<?> fragment = getTabFragment(tab.getTabType());
            // A tab whose page is not part of this build stays off the bar.
            if (fragment == null) {
                continue;
            }
            View indicator = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null);
            TextView label = (TextView) indicator.findViewById(R.id.tab_label);
            label.setText(tab.getTabName());
            String image = tab.getTabImage();
            // The drawable is looked up by name, using the configured image name up to its first
            // dot, e.g. "tab_home.png" gives drawable "tab_home", so the name must contain a dot.
            // An unknown name gives 0, which leaves the label without an icon.
            int icon = getResources().getIdentifier(image.substring(0, image.indexOf('.')), "drawable", getPackageName());
            label.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            // The tag is the type in capitals, e.g. "my" becomes "MY"; getCurrentTab and mCurTab
            // both rely on this form.
            tabHost.addTab(tab.getTabType().toUpperCase(), indicator, fragment);
        }
    }

    /** The page class of a tab type, or null when no page of that type is in the build. */
    static Class<?> getTabFragment(String type) {
        // Types are matched case-sensitively, so "Home" gets no page and its tab is skipped.
        if ("community".equals(type)) {
            return CommunityAndNewsTabFragment.class;
        }
        if ("home".equals(type)) {
            return SouyueTabFragment.class;
        }
        if ("im".equals(type)) {
            return ChatFragment.class;
        }
        if ("interest".equals(type)) {
            return CircleIndexFragment.class;
        }
        if ("my".equals(type)) {
            return MineFragment.class;
        }
        if ("subscribe".equals(type)) {
            return MySubscribeListFragment.class;
        }
        return null;
    }

    /** The current tab's index into MainApplication.getTabBarConfigList(). */
    public int getCurrentTab() {
        String tag = tabHost.getCurrentTabTag();
        List<CloudingTab> tabs = MainApplication.getInstance().getTabBarConfigList();
        // Searches the full config list rather than the added tabs, so when a type was skipped for
        // lacking a page, the index can differ from the tab host's own index.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getTabType().toUpperCase().equals(tag)) {
                return i;
            }
        }
        // With no match, e.g. before any tab is current, the result falls back to 0.
        return 0;
    }

    /** Locks or unlocks the tab bar, e.g. while a popup over the list is open. */
    public void setEnable(boolean enable) {
        // Disables each indicator view so it ignores taps; code can still switch tabs.
        for (int i = 0; i < tabHost.getTabCount(); i++) {
            tabHost.getChildTabViewAt(i).setEnabled(enable);
        }
    }

    @Override
    public boolean canSwitchToTab(String tabId) {
        // Every tab switch is allowed.
        return true;
    }

    @Override
    public void updateTabMsgCount(int pos, int newMsgCount) {
        // Positions outside the added tabs are ignored; pos counts tabs in the order they were
        // added.
        if (pos < 0 || pos >= tabHost.getTabCount()) {
            return;
        }
        TextView count = (TextView) tabHost.getChildTabViewAt(pos).findViewById(R.id.tab_count);
        // Counts above 99 show as "99+", e.g. 150; zero or a negative count hides the badge.
        count.setText(newMsgCount > 99 ? "99+" : String.valueOf(newMsgCount));
        count.setVisibility(newMsgCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTabChanged(String tabId) {
        // Static, so other screens can read the current tag; nothing here clears it when the
        // activity ends.
        mCurTab = tabId;
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, pairing with the set in onCreate.
        MainApplication.getInstance().setRunning(false);
        super.onDestroy();
    }
}
