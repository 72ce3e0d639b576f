/*
 * Fragment that reuses SRPFragment's page and exposes its pull-to-refresh list as the public
 * circleListView. initViews calls the parent first and only then copies pullToRefreshListView, so
 * the field holds whatever the parent set up. The result callback is only stored through its
 * setter.
 */
package com.veldania.souyue.circle.fragment;

import android.view.View;

import com.veldania.souyue.fragment.SRPFragment;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshListView;

import callback.ResultCallback;

/**
 * The channel page of the category "兴趣圈圈吧", made from arguments (srp_id, keyword, tag_id...).
 * The host's result callback is for a join from within the page, which has no join control of its own here.
 */
public class CircleBarFragment extends SRPFragment {
    public PullToRefreshListView circleListView;
    private ResultCallback resultCallback;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        circleListView = pullToRefreshListView;
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }
}
