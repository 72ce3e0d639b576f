package com.veldania.souyue.ydypt.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.souyue.component.HomeTitleView;
import com.veldania.souyue.fragment.BaseTabFragment;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.ydypt.ui.view.BallBar;

import http.HttpRequest;

/** The home tab: the title bar (HomeTitleView) over the home balls, one page per ball. */
public class SouyueTabFragment extends BaseTabFragment {
    private static final int REQUEST_BALLS = 1;

    HomeTitleView titleView;
    BallBar ballBar;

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
        int tab = ((MainActivity) getActivity()).getCurrentTab();
        String uuid = MainApplication.getInstance().getTabBarConfigList().get(tab).getTabUUID();
        httpManager.requestHomeBalls(REQUEST_BALLS, uuid, this);
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        ballBar.setBalls((HttpResponse) request.getResponse(), (ViewGroup) getView().findViewById(R.id.ball_pages), this);
    }

    @Override
    public void setBallAlpha(float alpha) {
        ballBar.setAlpha(alpha);
    }
}
