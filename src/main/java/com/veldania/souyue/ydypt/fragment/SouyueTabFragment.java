/*
 * Home tab fragment. Once its view exists, it binds the HomeTitleView, looks up the current tab's
 * UUID in the tab bar configuration and requests the home balls, which the BallBar turns into
 * pages. While the tab is resumed, it listens for recent-message broadcasts and keeps the title
 * bar's unread badge current.
 */
package com.veldania.souyue.ydypt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuita.sdk.SdkConstants;
import com.tuita.sdk.im.db.module.MessageRecent;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.souyue.component.HomeTitleView;
import com.veldania.souyue.fragment.BaseTabFragment;
import com.veldania.souyue.im.services.IMService;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.ydypt.ui.view.BallBar;

import http.HttpRequest;

/** The home tab: the title bar (HomeTitleView) over the home balls, one page per ball. */
public class SouyueTabFragment extends BaseTabFragment {
    private static final int REQUEST_BALLS = 1;

    HomeTitleView titleView;
    BallBar ballBar;
    /**
     * Any change to recent messages recounts all chats instead of adjusting the badge by a
     * difference.
     */
    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateMsgCount();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ydy_home_tab, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleView = (HomeTitleView) getView().findViewById(R.id.title_layout);
        titleView.bindFragment(this);
        ballBar = (BallBar) getView().findViewById(R.id.ball_bar);
        // The host must be MainActivity; its current tab indexes the configured tab bar list to
        // find the UUID sent with the request.
        int tab = ((MainActivity) getActivity()).getCurrentTab();
        String uuid = MainApplication.getInstance().getTabBarConfigList().get(tab).getTabUUID();
        httpManager.requestHomeBalls(REQUEST_BALLS, uuid, this);
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        // The reply may come after the tab was switched away and its view destroyed.
        if (getView() == null) {
            return;
        }
        ballBar.setBalls((HttpResponse) request.getResponse(), (ViewGroup) getView().findViewById(R.id.ball_pages), this);
    }

    @Override
    public void onPause() {
        // This pairs with the registration in onResume, so the receiver is registered only while
        // the tab is resumed.
        getActivity().unregisterReceiver(messageReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing before listening picks up changes missed while paused; titleView already
        // exists because onActivityCreated runs before onResume.
        updateMsgCount();
        getActivity().registerReceiver(messageReceiver, new IntentFilter(SdkConstants.ACTION_RECENT_MESSAGE_CHANGED));
    }

    @Override
    public void setBallAlpha(float alpha) {
        ballBar.setAlpha(alpha);
    }

    /** The title bar's message badge: the unread messages of all recent chats. */
    private void updateMsgCount() {
        int total = 0;
        for (MessageRecent recent : IMService.getInstance().getRecentMessages()) {
            // The badge is the sum of every recent chat's bubble count, e.g. chats with 2, 0 and 5
            // unread give a badge of 7.
            total += recent.getBubble_num();
        }
        titleView.updateMsgCount(total);
    }
}
