/*
 * Shows the circles under one category id taken from the launching intent, lets the user subscribe
 * to or leave each one, and loads more rows as the list is scrolled to its end. onCreate reads the
 * category, shows a full-page loader and sends the first list request. onHttpResponse and
 * onHttpError then branch on the request id to fill the adapter, show an empty or network-error
 * view, append a page, or flip one row's subscribed flag. Whether the full-page loader is visible
 * is the shared state that tells a first load or retry apart from a pull-to-refresh. A local
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, keeps the rows'
 * subscribed flags in step with changes announced from elsewhere.
 */
package com.veldania.souyue.activeshow.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.google.gson.JsonObject;
import com.veldania.souyue.R;
import com.veldania.souyue.activeshow.module.ChildCircleListBean;
import com.veldania.souyue.activeshow.module.MyCircleListBean;
import com.veldania.souyue.activeshow.module.ThreeLineDescItem;
import com.veldania.souyue.activeshow.view.NetworkErrorView;
import com.veldania.souyue.activeshow.view.NoDataView;
import com.veldania.souyue.adapter.baselistadapter.ListTextUtils;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.common.utils.SharedPreferencesUtil;
import com.veldania.souyue.module.SuberedItemInfo;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.ui.ToastHelper;
import com.veldania.souyue.ui.pulltorefresh.CFootView;
import com.veldania.souyue.utils.PrefsUtil;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.utils.InvokeNavigator;
import com.veldania.souyue.ydypt.utils.YdyptThemeUtils;

import listadapter.ChildCircleAdapter;

import activeshowrequest.ChildCircleListRequest;

import request.SubscribeRequest;
import request.QuitCircleRequest;

import subscribe.LocalSubscribeStore;

import java.util.List;

import http.HttpRequest;
import http.RequestManager;

/**
 * 圈子子分类
 */
public class CircleChildListActivity extends BaseActivity
        implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        EasyRefreshLayout.EasyEvent, ChildCircleAdapter.SubClickListener {

    /**
     * Intent extra keys: invoke writes both, and onCreate reads them back for the request and the
     * title.
     */
    public static final String EXTRA_CATE_ID = "EXTRA_CATE_ID";
    public static final String EXTRA_CATE_NAME = "EXTRA_CATE_NAME";

    /**
     * Kept as fields so that onDestroy can unregister the same receiver instance that onCreate
     * registered.
     */
    private LocalBroadcastManager broadcastManager;   // 广播
    private SubStatusReceiver receiver;

    private FrameLayout rootContainer;
    private EasyRefreshLayout refreshLayout;
    private ListView listView;
    private ChildCircleAdapter adapter;
    /**
     * Set from every list and page response; while it is false, reaching the end of the list sends
     * no page request.
     */
    private boolean hasMore;

    private TextView titleView;
    private NoDataView noDataView;

    private NetworkErrorView networkErrorView;

    private View.OnClickListener retryListener;

    String cateId;
    /**
     * Full-page loader. While it is visible, the pending list request counts as a first load or
     * retry rather than a refresh.
     */
    View loadingView;

    private View loadingBar;
    /**
     * Set in onScroll to first visible index plus visible count, i.e. one past the last visible
     * position: first 10 with 8 visible gives 18.
     */
    private int lastVisibleItem; // 列表滚动的时候 最后可见的item
    /**
     * True from sending a page request until its response or error, so further idle scroll events
     * cannot send a second page request.
     */
    private boolean loadingMore;
    private CFootView footView;

    /**
     * A non-Activity context has no task to start the screen in, so FLAG_ACTIVITY_NEW_TASK is
     * added in that case.
     */
    public static void invoke(Context context, String cateId, String cateName) {
        Intent intent = new Intent(context, CircleChildListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_CATE_ID, cateId);
        intent.putExtra(EXTRA_CATE_NAME, cateName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_circle_layout);
        rootContainer = (FrameLayout) findViewById(R.id.container_root);
        refreshLayout = (EasyRefreshLayout) findViewById(R.id.refresh_container);
        listView = (ListView) findViewById(R.id.com_list_view);
        listView.setOnScrollListener(this);
        titleView = (TextView) findViewById(R.id.activity_bar_title);
        YdyptThemeUtils.setTitleColor(titleView);

        loadingView = findViewById(R.id.big_loading);

        // Shared by the no-data and network-error views. It clears them and shows the loader
        // again, so the resent request's reply takes the first-load branch.
        retryListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeStatusViews();
                loadingView.setVisibility(View.VISIBLE);
                ChildCircleListRequest.send(13123, CircleChildListActivity.this, cateId);
            }
        };
        networkErrorView = new NetworkErrorView(this);
        noDataView = new NoDataView(this);

        networkErrorView.setOnClickListener(retryListener);
        noDataView.setOnClickListener(retryListener);

        // Built-in load-more is turned off; paging is driven from onScrollStateChanged instead.
        refreshLayout.addEasyEvent(this);
        refreshLayout.setEnableLoadMore(false);
        findViewById(R.id.main_back).setOnClickListener(this);
        listView.setOnItemClickListener(this);

        YdyptThemeUtils.setHeadBackground((RelativeLayout) findViewById(R.id.self_create_titlebar));

        // Built once; it is added to the list as a footer when a page request starts and removed
        // by setFootFinished.
        footView = new CFootView(this);
        footView.setup();
        loadingBar = findViewById(R.id.loading_bar);
        loadingBar.setVisibility(View.GONE);

        Intent intent = getIntent();
        cateId = intent.getStringExtra(EXTRA_CATE_ID);
        String cateName = intent.getStringExtra(EXTRA_CATE_NAME);
        titleView.setText(cateName);
        // The loader must be visible before the request goes out, because the response handler
        // checks it to choose the first-load branch.
        loadingView.setVisibility(View.VISIBLE);
        ChildCircleListRequest.send(13123, this, cateId);

        // Created here but attached to the list only when a non-empty list response arrives, so
        // scroll callbacks see an empty adapter until then.
        adapter = new ChildCircleAdapter(this, null);
        adapter.setSubClickListener(this);

        broadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new SubStatusReceiver(this);
        // Rows are updated by onReceive whenever another screen broadcasts this sub-status action.
        broadcastManager.registerReceiver(receiver, new IntentFilter("com.veldania.souyue.sub.status"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the broadcast manager would keep
        // holding the receiver and, through it, this activity.
        broadcastManager.unregisterReceiver(receiver);
    }

    /**
     * Detaches whichever of the two status views is currently attached; a view without a parent is
     * left alone.
     */
    final void removeStatusViews() {
        if (noDataView.getParent() != null) {
            rootContainer.removeView(noDataView);
        }
        if (networkErrorView.getParent() != null) {
            rootContainer.removeView(networkErrorView);
        }
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        super.onHttpResponse(request);
        HttpResponse response;
        switch (request.getRequestId()) {
            // Replies to the subscribe (13013) and leave (13015) requests sent from onSubClick.
            // The small bar is hidden, the broadcast is sent and the preference is written before
            // the result is checked, so this happens even on failure. The user id must parse as a
            // long or Long.parseLong throws.
            case 13013:
            case 13015:
                loadingBar.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setAction("refresh_ball_from_cache");
                localBroadcaster.sendBroadcast(intent);

                SharedPreferencesUtil.getInstance().putLong(Long.parseLong(UserManager.getInstance().getUserId()),
                        "community_last_refresh_time", 1);
                // A non-200 result shows a toast and breaks out before the row is touched.
                response = (HttpResponse) request.getResponse();
                JsonObject json = response.getBody();
                if (json.has("result") && json.get("result").getAsInt() != 200) {
                    ToastHelper.makeText(this, request.getRequestId() == 13015 ? "退出圈子失败" : getString(R.string.subscribe_fail), 0);
                    ToastHelper.show();
                    break;
                }

                // 找到对应的圈子并更新订阅状态
                String srpId = (String) request.getKeyValue("srpid");
                List<ThreeLineDescItem> datas = adapter.getDatas();
                MyCircleListBean.RecommendInterestListBean theOne;
                for (ThreeLineDescItem data : datas) {
                    theOne = (MyCircleListBean.RecommendInterestListBean) data;
                    if (srpId.equals(theOne.getSrpId())) {
                        // True after a subscribe reply, false after a leave reply; onSubActioned
                        // then mirrors the same change into the local store.
                        theOne.setHasSub(request.getRequestId() == 13013);
                        onSubActioned(request.getRequestId() == 13013, theOne);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            // Reply to the category list request, sent by onCreate, the retry listener or
            // onRefreshing.
            case 13123:
                ChildCircleListBean reponse = (ChildCircleListBean) request.getResponse();
                List<MyCircleListBean.RecommendInterestListBean> listOrgs = reponse.getInterestList();
                // A shown full-page loader means the first load or a retry. Otherwise the request
                // came from onRefreshing and the refresh layout is told instead.
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setVisibility(View.GONE);
                } else {
                    refreshLayout.refreshComplete();
                }
                // With rows, any status view is removed and the adapter is set on the list again.
                if (!ListTextUtils.isEmpty(listOrgs)) {
                    removeStatusViews();
                    adapter.setDatas(listOrgs);
                    listView.setAdapter(adapter);
                } else {
                    // The no-data view is detached first because adding a view that already has a
                    // parent throws IllegalStateException.
                    if (noDataView.getParent() != null) {
                        rootContainer.removeView(noDataView);
                    }
                    loadingView.setVisibility(View.GONE);
                    rootContainer.addView(noDataView);
                }
                // hasMore gates paging in onScrollStateChanged.
                hasMore = reponse.isHasMore();
                break;
            // Reply to a page request from onScrollStateChanged: paging is unlocked, the footer
            // removed, and any rows appended after the existing ones.
            case 13124:
                loadingMore = false;
                setFootFinished();
                reponse = (ChildCircleListBean) request.getResponse();
                listOrgs = reponse.getInterestList();
                if (!ListTextUtils.isEmpty(listOrgs)) {
                    adapter.addMoreDatas(listOrgs);
                }
                hasMore = reponse.isHasMore();
                break;
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        super.onHttpError(request);
        switch (request.getRequestId()) {
            // A failed subscribe or leave only hides the small bar; the row's flag stays as it
            // was.
            case 13013:
            case 13015:
                loadingBar.setVisibility(View.GONE);
                break;
            case 13123:
                // A failed first load or retry swaps the loader for the network-error view. A
                // failed refresh ends the refresh and leaves the rows as they were.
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
            // Clearing loadingMore lets a later idle scroll at the end send the page request
            // again.
            case 13124:
                loadingMore = false;
                setFootFinished();
                break;
        }
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Pull-to-refresh sends the list request without showing the loader, so its reply or error
     * ends up in the refreshComplete branch.
     */
    @Override
    public void onRefreshing() {
        ChildCircleListRequest.send(13123, this, cateId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_back:
                onBackPressed();
                break;
        }
    }

    // 订阅 or 退出圈子
    @Override
    public void onSubClick(ThreeLineDescItem data) {
        MyCircleListBean.RecommendInterestListBean dataSet
                = (MyCircleListBean.RecommendInterestListBean) data;
        if (dataSet.hasSub()) {
            // 退出圈子
            String srpId = dataSet.getSrpId();
            loadingBar.setVisibility(View.VISIBLE);
            QuitCircleRequest quitReq = new QuitCircleRequest(13015, this);
            quitReq.setParams(srpId, UserManager.getInstance().getToken(), "other.subscribe.menu");
            quitReq.addKeyValue("srpid", srpId);
            httpManager.doRequest(quitReq);
        } else {
            long interestId = dataSet.getInterestId();
            String srpId = dataSet.getSrpId();
            loadingBar.setVisibility(View.VISIBLE);
            SubscribeRequest subReq = new SubscribeRequest(13013, this);
            subReq.setParams(UserManager.getInstance().getToken(), String.valueOf(interestId), "other.subscribe.menu");
            subReq.addKeyValue("srpid", srpId);
            httpManager.doRequest(subReq);
        }
    }

    /**
     * Mirrors a confirmed change into the local subscription store: subscribing stores category,
     * title, keyword, srpId and logo, while unsubscribing needs only the srpId. It then sets the
     * "update" preference to true and shows a toast.
     */
    public void onSubActioned(boolean subscribe, MyCircleListBean.RecommendInterestListBean currentItem) {
        LocalSubscribeStore suberDao = new LocalSubscribeStore();
        String toast;
        if (subscribe) { // 订阅
            SuberedItemInfo tmpInfo = new SuberedItemInfo();
            tmpInfo.setCategory(currentItem.getCategory());
            tmpInfo.setTitle(currentItem.getTitle());
            tmpInfo.setKeyword(currentItem.getKeyword());
            tmpInfo.setSrpId(currentItem.getSrpId());
            tmpInfo.setImage(currentItem.getLogo());
            suberDao.addSubscribe(tmpInfo);
            toast = getResources().getString(R.string.subscribe__success);
        } else {
            SuberedItemInfo tmpInfo = new SuberedItemInfo();
            tmpInfo.setSrpId(currentItem.getSrpId());
            suberDao.removeSubscribe(tmpInfo);
            toast = getResources().getString(R.string.subscibe_cancel_success);
        }
        PrefsUtil.putBoolean("update", true);
        ToastHelper.makeText(this, toast, 0);
        ToastHelper.show();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The clicked row's invoke data decides where navigation goes.
        MyCircleListBean.RecommendInterestListBean item = (MyCircleListBean.RecommendInterestListBean) adapter.getDataAt(position);
        InvokeNavigator.navigate(this, item.getInvoke()); // 跳转出去
    }

    /**
     * A page request is sent only when the list is idle, the last row has come into view, no page
     * request is pending and hasMore is true. Example: 20 rows, first visible 12, 8 visible gives
     * lastVisibleItem 20 ≥ 20, so it asks for rows after the sort number of row 19.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        int count = adapter.getCount();
        // 为了判断最后一条item可见
        if (count >= 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && lastVisibleItem >= count && !loadingMore) {
            String lastSortId = getLastSortId();
            if (hasMore) {
                loadingMore = true;
                footView.setLoading();
                footView.setVisibility(View.VISIBLE);
                // The footer is added only when none is present, so repeated paging does not stack
                // footers.
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(footView);
                }
                String cateIdValue = cateId;
                ChildCircleListRequest req = new ChildCircleListRequest(13124, this);
                req.setParams(cateIdValue, lastSortId);
                RequestManager.getInstance().doRequest(req);
            }
        }
    }

    /**
     * Removes the footer whenever the list has any footer, called after each page reply or error.
     */
    public void setFootFinished() {
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footView);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    /**
     * 获取最后一条数据的sortNum
     *
     * @return 没有数据时为"0"
     */
    public String getLastSortId() {
        // The last row's sortNum is turned into a string, e.g. 57 becomes "57", for the next page
        // request.
        List<ThreeLineDescItem> datas = adapter.getDatas();
        int count = datas.size();
        String result;
        int location = count - 1;
        if (location >= 0) {
            MyCircleListBean.RecommendInterestListBean data = (MyCircleListBean.RecommendInterestListBean) datas.get(location);
            result = data.getSortNum() + "";
        } else {
            result = "0";
        }
        return result;
    }

    /**
     * Static nested class holding the activity explicitly. It reads the activity's adapter
     * directly, so it relies on the adapter existing, which onCreate ensures before registering
     * it.
     */
    private static final class SubStatusReceiver extends BroadcastReceiver {

        private final CircleChildListActivity activity;

        public SubStatusReceiver(CircleChildListActivity fragment) {
            activity = fragment;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // A missing "result" extra yields -1 and the broadcast is ignored; 1 marks the row
            // subscribed and any other value unsubscribed.
            int subStatus = intent.getIntExtra("result", -1);
            String srpIdTmp = intent.getStringExtra("srp_id");
            if (subStatus == -1) {
                return;
            }
            List<ThreeLineDescItem> datas = activity.adapter.getDatas();
            MyCircleListBean.RecommendInterestListBean theRealData;
            for (ThreeLineDescItem data : datas) {
                theRealData = (MyCircleListBean.RecommendInterestListBean) data;
                // Only the first row whose srpId equals the broadcast's "srp_id" is changed, after
                // which the adapter redraws.
                if (srpIdTmp.equals(theRealData.getSrpId())) {
                    theRealData.setHasSub(subStatus == 1);
                    // 刷新adapter
                    activity.adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}
