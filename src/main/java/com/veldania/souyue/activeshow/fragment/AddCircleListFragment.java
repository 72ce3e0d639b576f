/*
 * Loads a list of interest categories from the network into a ListView inside a pull-to-refresh
 * layout, and swaps a loading, empty or network-error view in and out of the root container.
 * onViewCreated creates the adapter and calls loadData. loadData shows the big loading view and
 * sends the request with this fragment as the callback. A pull refresh sends the same request
 * without it. The response and error handlers check whether the loading view is visible to tell a
 * first or retried load from a pull refresh. Tapping a row opens the child circle list for that
 * category's id and name.
 */
package com.veldania.souyue.activeshow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ajguan.library.EasyRefreshLayout;
import com.veldania.souyue.R;
import com.veldania.souyue.activeshow.activity.CircleChildListActivity;
import com.veldania.souyue.activeshow.module.AddCircleListBean;
import com.veldania.souyue.activeshow.view.EasyRefreshHeaderView;
import com.veldania.souyue.activeshow.view.NetworkErrorView;
import com.veldania.souyue.activeshow.view.NoDataView;
import com.veldania.souyue.adapter.baselistadapter.ListTextUtils;

import categoryadapter.InterestCategoryAdapter;

import circlenet.CircleCategoriesRequest;

import java.util.List;

import http.HttpRequest;

/**
 * 添加圈子页面
 */
public class AddCircleListFragment extends MyCircleBaseFragment implements AdapterView.OnItemClickListener, EasyRefreshLayout.EasyEvent {
    public static String TAG = "MyCircleListFragment";

    private FrameLayout rootContainer;
    private EasyRefreshLayout refreshLayout;
    private ListView listView;
    private NetworkErrorView networkErrorView;
    private NoDataView noDataView;
    private View loadingView;
    /**
     * One listener is shared by both status views, so tapping either the empty view or the error
     * view reruns loadData.
     */
    private View.OnClickListener retryListener;
    InterestCategoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.add_circle_layout, null);
        rootContainer = (FrameLayout) rootView.findViewById(R.id.container_root);
        listView = (ListView) rootView.findViewById(R.id.com_list_view);
        refreshLayout = (EasyRefreshLayout) rootView.findViewById(R.id.refresh_container);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.addEasyEvent(this);
        refreshLayout.setRefreshHeadView(new EasyRefreshHeaderView(getContext()));
        loadingView = rootView.findViewById(R.id.big_loading);
        networkErrorView = new NetworkErrorView(getActivity());
        noDataView = new NoDataView(getActivity());
        // Clicking the error or empty view loads the list again
        retryListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        };
        networkErrorView.setOnClickListener(retryListener);
        noDataView.setOnClickListener(retryListener);
        listView.setOnItemClickListener(this);
        rootView.findViewById(R.id.self_create_titlebar).setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts with no data and is only attached to the list after the first
        // non-empty response, so the list has no adapter before that.
        adapter = new InterestCategoryAdapter(getContext(), null);
        loadData();
    }

    /**
     * The visible loading view marks this as a first or retried load. onHttpResponse and
     * onHttpError read that state to decide whether to hide the loader or end a pull refresh.
     */
    final void loadData() {
        removeStatusViews();
        loadingView.setVisibility(View.VISIBLE);
        CircleCategoriesRequest.send(13122, this);
    }

    /**
     * Each status view is removed only when it is attached, so calling this with neither view
     * shown does nothing.
     */
    private void removeStatusViews() {
        if (noDataView.getParent() != null) {
            rootContainer.removeView(noDataView);
        }
        if (networkErrorView.getParent() != null) {
            rootContainer.removeView(networkErrorView);
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefreshing() {
        // A pull refresh leaves the loading view hidden, so the response handlers take the
        // refreshComplete branch. For example, loading view GONE leads to refreshComplete(), which
        // stops the header animation.
        CircleCategoriesRequest.send(13122, this);
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        super.onHttpResponse(request);
        switch (request.getRequestType()) {
            case 13122:
                List<AddCircleListBean.InterestCategoryListBean> list = ((AddCircleListBean) request.getResult()).getInterestCategoryList();
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setVisibility(View.GONE);
                } else {
                    refreshLayout.refreshComplete();
                }
                if (ListTextUtils.isEmpty(list)) {
                    // The empty view is detached before it is added, because ViewGroup.addView
                    // throws if the child already has a parent. Repeated empty responses therefore
                    // show one copy.
                    if (noDataView.getParent() != null) {
                        rootContainer.removeView(noDataView);
                    }
                    loadingView.setVisibility(View.GONE);
                    rootContainer.addView(noDataView);
                } else {
                    // Clears an error or empty view left by an earlier failed or empty load before
                    // showing the data.
                    removeStatusViews();
                    adapter.setData(list);
                    listView.setAdapter(adapter);
                }
                break;
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        super.onHttpError(request);
        switch (request.getRequestType()) {
            case 13122:
                // A failure on a first or retried load replaces the spinner with the tappable
                // error view. A failure during a pull refresh only ends the refresh and keeps the
                // current rows.
                if (loadingView.getVisibility() == View.VISIBLE) {
                    if (networkErrorView.getParent() != null) {
                        rootContainer.removeView(networkErrorView);
                    }
                    loadingView.setVisibility(View.GONE);
                    rootContainer.addView(networkErrorView);
                } else {
                    refreshLayout.refreshComplete();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as the adapter index.
        AddCircleListBean.InterestCategoryListBean data = (AddCircleListBean.InterestCategoryListBean) adapter.getListItem(position);
        CircleChildListActivity.invoke(getContext(), data.getCategoryId()+"",data.getName());
    }
}
