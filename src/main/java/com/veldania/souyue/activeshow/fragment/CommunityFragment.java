/*
 * Shows a circle's community feed in a ListView with a footer that pages in more rows. It also
 * handles the post button and its membership checks. onCreate reads the circle id, keyword, tag,
 * nickname and list type from the arguments. onActivityCreated then builds the views, picks a
 * posts-only or all-items loader by list type, binds a ListManager to the MixedListAdapter and
 * starts the first load. The loader reports back through the CommunityView methods, and an idle
 * scroll onto the footer asks it for the next page. Posting and joining read and write the static
 * CircleState fields. The constructor that ran picks the host that supplies the progress bar and
 * drag layout.
 */
package com.veldania.souyue.activeshow.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.souyue.business.models.BusinessDynamicCommunityItemData;
import com.souyue.platform.utils.ActivityLauncher;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.activeshow.activity.InCommunityActivity;
import com.veldania.souyue.activeshow.view.CommunityView;
import com.veldania.souyue.activeshow.view.DragTopLayout;
import com.veldania.souyue.activeshow.view.ListScrollHelper;
import com.veldania.souyue.ui.LoadingView.ClickRefreshListener;
import com.veldania.souyue.adapter.baselistadapter.ListManager;
import com.veldania.souyue.adapter.baselistadapter.MixedListAdapter;
import com.veldania.souyue.circle.model.CommunityItemData;
import com.veldania.souyue.fragment.SRPFragment;
import com.veldania.souyue.league.wheel.WheelPicker;
import com.veldania.souyue.module.DetailItem;
import com.veldania.souyue.module.listmodule.BaseListData;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.ui.LoadingView;
import com.veldania.souyue.ui.ToastHelper;
import com.veldania.souyue.ui.pulltorefresh.CFootView;
import com.veldania.souyue.utils.Navigator;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.view.ExitConfirmDialog;

import communityloader.CommunityLoader;
import communityloader.CommunityPostsLoader;
import communityloader.CommunityAllItemsLoader;

import circleinfo.CircleState;

import callback.ResultCallback;

import request.SubscribeRequest;

import http.HttpRequest;
import http.RequestManager;

public class CommunityFragment extends SRPFragment implements
        View.OnClickListener, AbsListView.OnScrollListener, CommunityView,
        ClickRefreshListener, LoadingView.LoaderListener {

    private View rootView;
    private ListView listView;
    /**
     * This is the index of the last visible row, footer included, and it is updated on every
     * onScroll. It is compared with adapter.getCount() to detect that the footer is on screen.
     */
    private int lastVisibleIndex = 0;

    /**
     * Guards against starting a second next-page load while one is running. It is set when a page
     * load starts and cleared only through resetLoadingMore.
     */
    private boolean loadingMore = false;
    private boolean listShown = false;
    CFootView footView;
    LoadingView stateView;
    MixedListAdapter adapter;
    /**
     * Bound to the looper of the thread that constructs the fragment. It is used to dismiss the
     * offline footer message after a delay.
     */
    private Handler handler = new Handler();
    ListManager listManager;
    private String tagId;
    private String argument;
    long interestId;
    private int listType;
    private boolean viewCreated;
    private String keyword;

    private CommunityLoader loader;
    private InCommunityActivity activity;
    private CircleTabFragment circleTabFragment;
    private InCommunityFragment inCommunityFragment;
    private ImageButton newButton;
    private String nickName;
    ResultCallback roleChangeListener;

    /**
     * Each host-taking constructor sets exactly one host field. getRefreshProgressBar and
     * getCommunityContent check activity, then inCommunityFragment, then fall back to
     * circleTabFragment.
     */
    @SuppressLint("ValidFragment")
    public CommunityFragment(InCommunityActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ValidFragment")
    public CommunityFragment(CircleTabFragment circleTabFragment) {
        this.circleTabFragment = circleTabFragment;
    }


    @SuppressLint("ValidFragment")
    public CommunityFragment(InCommunityFragment inCommunityFragment) {
        this.inCommunityFragment = inCommunityFragment;
    }

    public CommunityFragment() {
    }


    private OnAttachTopListener onAttachTopListener;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires non-null arguments. Missing numeric keys read as 0, so an absent list_type
        // selects the all-items loader.
        argument = getArguments().getString("");
        interestId = getArguments().getLong("interest_id");
        keyword = getArguments().getString("keyword");
        tagId = getArguments().getString("tag_id");
        nickName = getArguments().getString("nickName");
        listType = getArguments().getInt("list_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_scrollview, null);
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here rather than in onCreateView, using the rootView kept from it,
        // so this must run after onCreateView.
        listView = (ListView) rootView.findViewById(R.id.content_list);
        stateView = new LoadingView(getActivity(), rootView.findViewById(R.id.ll_data_loading));
        adapter = new MixedListAdapter(getActivity(), null);

        if (listType == 1) {
            loader = new CommunityPostsLoader(this, this);
        } else {
            loader = new CommunityAllItemsLoader(this, this);
        }
        newButton = (ImageButton) rootView.findViewById(R.id.btn_new);
        newButton.setVisibility(View.GONE);
        // The footer stays hidden until a load completes or a next page is requested.
        footView = (CFootView) getActivity().getLayoutInflater().inflate(R.layout.list_refresh_footer, null);
        footView.initView();
        footView.setVisibility(View.GONE);
        listView.setFooterDividersEnabled(false);
        listManager = new ListManager(getActivity(), interestId);
        listManager.bindAdapter(adapter, listView);
        listManager.setCommunityMode(true);
        adapter.setListManager(listManager);
        // The footer is added before setAdapter, which older platform releases require for footer
        // views.
        listView.addFooterView(footView);
        listView.setAdapter(adapter);
        // The first load uses code 1002, the same code that refreshList passes after login or
        // subscribe.
        loader.load(1002);
        listView.setOnScrollListener(this);
        stateView.setLoaderListener(this);

        newButton.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a network the tap only shows a toast and nothing opens.
                if (!RequestManager.getInstance().isNetworkAvailable(MainApplication.getInstance())) {
                    ToastHelper.makeText(MainApplication.getInstance(), R.string.cricle_manage_networkerror, 0);
                    ToastHelper.show();
                    return;
                }
                if (position <= adapter.getCount()) {
                    // The item is read through the list's own adapter, which wraps the footer. The
                    // footer row yields null, so the null check below skips it.
                    BaseListData data = (BaseListData) parent.getAdapter().getItem(position);
                    if (data instanceof BusinessDynamicCommunityItemData) {
                        CommunityItemData blogjson = ((BusinessDynamicCommunityItemData) data).getBlogjson();
                        // Builds the blog detail target from the embedded blog JSON. setInterestId
                        // is called twice, and the later call with this fragment's interestId is
                        // the one that stands.
                        DetailItem item1 = new DetailItem();
                        item1.setInterestId(blogjson.getInterestId());
                        item1.setBlogId(blogjson.getBlogId());
                        item1.setSrpId(blogjson.getSrpId());
                        item1.setId("" + blogjson.getId());
                        item1.setInterestId(interestId);
                        item1.setCategory(blogjson.getCategory());
                        item1.setDescription(blogjson.getDesc());
                        item1.setTitle(blogjson.getTitle());
                        item1.setIsComment(blogjson.getIsComment());
                        Navigator.openBlogDetail(getContext(), item1, 10001);
                    } else {
                        if (data != null) {
                            // The row is tagged with this circle and marked read.
                            // notifyDataSetChanged below then redraws it in its read state.
                            data.getInvoke().setClickFrom("interest");
                            data.setHasRead(true);
                            data.getInvoke().setInterestId(interestId);
                            listManager.openDetail(data);
                        }
                        getActivity().overridePendingTransition(R.anim.left_in,R.anim.left_out);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Once the list manager reports a result, the state view is hidden and the list is redrawn
        // 300 ms later on a fresh main-thread handler.
        listManager.setCallback(new ResultCallback() {

            @Override
            public void onResult(Object result) {
                stateView.hide();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 300);
            }
        });
        // Role changes are forwarded to whatever listener is set at the time, so
        // setRoleChangeListener can be called before or after this runs.
        listManager.setRoleChangeListener(new ResultCallback() {

            @Override
            public void onResult(Object result) {
                if (roleChangeListener != null) {
                    roleChangeListener.onResult(result);
                }
            }
        });
    }

    public final String getTitle() {
        return argument;
    }

    public final String getTagId() {
        return tagId;
    }

    /**
     * Clears the paging guard so that the next idle scroll onto the footer can request another
     * page.
     */
    public final void resetLoadingMore(boolean b) {
        loadingMore = false;
    }

    public final void setRoleChangeListener(ResultCallback listener) {
        roleChangeListener = listener;
    }

    /**
     * Only flags the loader for a pull refresh. No load starts here.
     */
    public final void refresh(boolean reload) {
        if (loader != null) {
            loader.setPullRefresh(true);
        }
    }

    /**
     * Turning off append makes the loaded rows replace the list instead of adding to it.
     */
    public final void reloadData() {
        if (loader != null) {
            loader.setAppend(false);
            loader.load(1003);
        }
    }

    @Override
    public final void showError() {
        stateView.showError();
        listView.setVisibility(View.GONE);
    }

    @Override
    public final void showContent() {
        stateView.hide();
        listView.setVisibility(View.VISIBLE);
        listShown = true;
    }

    @Override
    public final void showNetworkStatus() {
        // If the network is up, the failure is shown as a load failure. Otherwise it is shown as a
        // network error.
        if (RequestManager.getInstance().isNetworkAvailable(getActivity())) {
            stateView.showLoadFailed();
        } else
            stateView.showNetworkError();

    }

    @Override
    public final void onLoadComplete() {
        // An empty adapter after loading falls through to the failed-load or network-error state
        // instead of an empty list.
        if (adapter.getCount() > 0) {
            stateView.hide();
        } else {
            showNetworkStatus();
        }
        if (listView != null) {
            footView.setVisibility(View.VISIBLE);
            footView.showFinished();
        }
    }

    public final ListView getListView() {
        return listView;
    }

    @Override
    public final MixedListAdapter getAdapter() {
        return adapter;
    }

    /**
     * The null checks follow constructor order, so a fragment built with only a CircleTabFragment
     * gets that host's progress bar.
     */
    @Override
    public final View getRefreshProgressBar() {
        if (activity != null) {
            return activity.getRefresh_progressbar();
        } else if (inCommunityFragment != null) {
            return inCommunityFragment.getRefreshBar();
        } else {
            return circleTabFragment.getProgressBar();
        }
    }

    @Override
    public final DragTopLayout getCommunityContent() {
        if (activity != null) {
            return activity.getCommunity_content();
        } else if (inCommunityFragment != null) {
            return inCommunityFragment.getContentLayout();
        } else {
            return circleTabFragment.getDragLayout();
        }
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        super.onHttpResponse(request);
        int what = request.getRequestType();
        switch (what) {
            // 10005 is the id given to the SubscribeRequest sent from the join dialog in onClick.
            case 10005: {//加入圈子
                saveRecomentCirclesSuccess((HttpResponse) request.getResult());
                break;
            }
        }
    }

    public void saveRecomentCirclesSuccess(HttpResponse result) {
        // A body state of 1 counts as joined. The static role status is set to 2, which stops the
        // not-a-member dialog from showing again, and the role listener is notified.
        if (result.getBody().get("state").getAsInt() == 1) {
            Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
            CircleState.roleStatus = 2;
            if (roleChangeListener != null) {
                roleChangeListener.onResult(null);
            }
        } else {
            Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        // Any request error only hides the state view.
        stateView.hide();
    }

    @Override
    public void onScrollStateChanged(AbsListView v, int scrollstate) {
        int itemsLastIndex = this.adapter.getCount();
        // Fires once the user stops scrolling with the footer as the last visible row, the loader
        // has more and no page load is pending. For example, with 20 rows the footer is index 20,
        // which equals getCount().
        if (itemsLastIndex >= 0 && scrollstate == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && lastVisibleIndex == itemsLastIndex && loader.hasMore()
                && !loadingMore) {
            if (this.listView != null) {
                footView.setPadding(0, 0, 0, 0);
                footView.showLoading();
                footView.setVisibility(View.VISIBLE);
            }
            // Without a network the guard is left unset, so the next idle scroll at the bottom
            // tries again. Meanwhile the footer shows the error text for 1000 ms.
            if (RequestManager.getInstance().isNetworkAvailable(getActivity())) {
                loader.load(1004);
                loadingMore = true;
            } else {
                String resultString = getResources().getString(R.string.cricle_manage_networkerror);
                if (this.listView != null) {
                    this.footView.showText(resultString);
                    footView.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                footView.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    }, 1000);
                }
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // 当滚动条处于listview顶部显示的时候，还可以向下移动，也可以进行向下的下拉刷新
        boolean top = ListScrollHelper.isAtTop(view);
        if (onAttachTopListener != null) {
            onAttachTopListener.onTopAttached(top);
        }
        // For example, firstVisibleItem 12 with 9 visible rows gives 12 + 9 - 1 = 20.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void clickRefresh() {
        // A retry from the state view marks the load as manual and uses code 1003, as reloadData
        // does.
        loader.setManualRefresh(true);
        loader.load(1003);
    }

    /**
     * Receives the ListScrollHelper.isAtTop result on every onScroll callback.
     */
    public interface OnAttachTopListener {
        public void onTopAttached(boolean onTop);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_new:
                // The login screen is opened with request code 900, which onActivityResult answers
                // by reloading the list.
                if (!Navigator.isLoggedIn()) {
                    ActivityLauncher.openLogin(getActivity(), 900);
                    return;
                }
                // A role status of 0 means the user is not a member. The dialog either sends a
                // join application or, when no application is needed, subscribes directly with
                // request 10005.
                if (CircleState.roleStatus == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("\u60a8\u8fd8\u4e0d\u662f\u8be5\u5708\u7684\u6210\u5458\uff0c\u662f\u5426\u7acb\u5373\u52a0\u5165\uff1f")
                            .setCancelable(false)
                            .setPositiveButton("",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if (CircleState.needApply) {
                                                Navigator.requestJoin(getActivity(), interestId);
                                            } else {
                                                SubscribeRequest request = new SubscribeRequest(10005, CommunityFragment.this);
                                                request.setParams(UserManager.getInstance().getUserId() + "",
                                                        interestId + "", "circlebar.subscribe.group");
                                                RequestManager.getInstance().execute(request);
                                            }
                                        }
                                    })
                            .setNegativeButton("",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                        }
                                    });
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    return;
                }
                // A ban status of 1 blocks posting before any permission check.
                if (CircleState.banTalk == 1) {
                    ToastHelper.makeText(getActivity(), "", Toast.LENGTH_SHORT);
                    ToastHelper.show();
                    return;
                }
                // A postRight of 1 lets anyone post, and 2 limits posting to role status 1. The
                // else-if is the exact complement, so every other case shows the admin-only
                // dialog. For example, postRight 2 with role status 2 gets the dialog.
                if (CircleState.postRight == 1
                        || (CircleState.postRight == 2 && CircleState.roleStatus == 1)) {
                    com.veldania.souyue.circle.ui.ActivityLauncher.open(getActivity(), null, interestId,
                            argument, keyword, 1, nickName);
                } else if ((CircleState.postRight == 2 && CircleState.roleStatus != 1)
                        || (CircleState.postRight != 1 && CircleState.postRight != 2)) {
                    ExitConfirmDialog dialog = new ExitConfirmDialog(getContext(),
                            R.layout.ydy_circleonlyadmin_dialog, new WheelPicker.WheelCallback() {
                        @Override
                        public void onSelected(Object obj) {
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public void loadDataMore(long lastIndex, String nextTime) {
        // Asks the loader for the next page with the same code that an idle scroll at the bottom
        // uses.
        loader.load(1004);
    }

    public final void setBanTalk(int isTrue) {
        // Needs onActivityCreated to have run, since that is where listManager is created.
        listManager.setCircleStatus(isTrue);
    }

    public final void setOnAttachTopListener(OnAttachTopListener onAttachTopListener) {
        this.onAttachTopListener = onAttachTopListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1 and 900 always reload the list. Code 1002 reloads only when the result reports a
        // login or a successful subscribe.
        switch (requestCode) {
            case 1:
                refreshList();
                break;
            case 900://登录后
                refreshList();
                break;
            case 1002:
                // 登录 / 关注
                if (data != null) {
                    boolean isSubscribeSuccess = data.getBooleanExtra("isSubscribeSuccess", false);
                    boolean isLogin = data.getBooleanExtra("isLogin", false);
                    if (isSubscribeSuccess || isLogin) {
                        refreshList();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void refreshList() {
        if (loader != null) {
            // Flags a pull refresh and turns off append so that the first page replaces the rows,
            // then loads with the initial code 1002.
            loader.setPullRefresh(true);
            loader.setAppend(false);
            loader.load(1002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A state view still showing is hidden when the fragment is destroyed.
        if (this.stateView != null && this.stateView.isShowing) {
            this.stateView.hide();
        }
    }
}
