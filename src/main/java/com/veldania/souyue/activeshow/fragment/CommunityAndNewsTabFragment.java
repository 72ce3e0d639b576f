/*
 * Shows one circle's home page as a fragment: a draggable header with logo, name and group count
 * sits above a tab strip and a ViewPager whose pages are SRPFragment subclasses. onViewCreated
 * resolves srpId and keyword from the arguments or the current bottom tab's config, then sends the
 * member, channel-search and header requests. onHttpResponse and onHttpError route each reply by
 * its action id; the channel-search reply builds one page per NavigationBar and then sends the
 * circle-info and save requests. Membership state (role, subscribed, isPrivate, banTalk) is
 * mirrored into CircleState and drives the subscribe button, menu popup and red point. Clicks
 * cover join or quit, the menu popup, the share menu, search and three entry rows, and loadData
 * turns a chosen share code into a share action.
 */
package com.veldania.souyue.activeshow.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.souyue.special.activity.BaseAppCompat;
import com.souyue.special.activity.MainAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.activeshow.activity.InCommunityActivity;
import com.veldania.souyue.activeshow.view.DragTopLayout;
import com.veldania.souyue.activity.HttpCallbackListener;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.souyue.circle.activity.FirstLeaderActivity;
import com.veldania.souyue.circle.fragment.CircleBarFragment;
import com.veldania.souyue.circle.fragment.EssencePostFragment;
import com.veldania.souyue.circle.model.CircleIndexMenuInfo;
import com.veldania.souyue.circle.ui.ActivityLauncher;
import com.veldania.souyue.circle.view.CircleMenuPopup;
import com.veldania.souyue.circle.view.PagerSlidingTabStrip;
import com.veldania.souyue.common.utils.SharedPreferencesUtil;
import com.veldania.souyue.fragment.BaseTabFragment;
import com.veldania.souyue.fragment.BlogFragment;
import com.veldania.souyue.fragment.ChatRoomFragment;
import com.veldania.souyue.fragment.CommonFragment;
import com.veldania.souyue.fragment.ForumFragment;
import com.veldania.souyue.fragment.KunlunJueFragment;
import com.veldania.souyue.fragment.MySharesFragment;
import com.veldania.souyue.fragment.PhotoSearchFragment;
import com.veldania.souyue.fragment.QAFragment;
import com.veldania.souyue.fragment.RecommendFragment;
import com.veldania.souyue.fragment.SRPFragment;
import com.veldania.souyue.fragment.SRPSelfCreateFragment;
import com.veldania.souyue.fragment.WebpageFragment;
import com.veldania.souyue.fragment.WeiboFragment;
import com.veldania.souyue.fragment.XiaoDanganFragment;
import com.veldania.souyue.im.util.PhotoUtils;
import com.veldania.souyue.live.LiveManager;
import com.veldania.souyue.module.CWidgetSecondList;
import com.veldania.souyue.module.JSClick;
import com.veldania.souyue.module.NavigationBar;
import com.veldania.souyue.module.SearchResultItem;
import com.veldania.souyue.module.ShortcutInfo;
import com.veldania.souyue.module.SuberedItemInfo;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.share.ShareDialog;
import com.veldania.souyue.share.ShareManager;
import com.veldania.souyue.share.WeiboShareHelper;
import com.veldania.souyue.share.XSSender;
import com.veldania.souyue.ui.CustomViewPager;
import com.veldania.souyue.ui.LoadingView;
import com.veldania.souyue.ui.ToastHelper;
import com.veldania.souyue.ui.ViewPagerWithTips;
import com.veldania.souyue.ui.lib.DialogManager;
import com.veldania.souyue.ui.lib.DialogPlus;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.souyue.utils.CacheUtils;
import com.veldania.souyue.utils.CircleUtils;
import com.veldania.souyue.utils.DefaultImageOptions;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.utils.ListHelper;
import com.veldania.souyue.utils.LogUtils;
import com.veldania.souyue.utils.Navigator;
import com.veldania.souyue.utils.PrefsUtil;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.view.ShareMenu;
import com.veldania.souyue.ydypt.module.CloudingConfigBean;
import com.veldania.souyue.ydypt.utils.YdyptThemeUtils;

import statistics.ActionStatistics;
import appconfig.AppConfig;

import config.AppRouter;
import login.LoginChecker;
import common.ShareConfig;

import callback.ResultCallback;

import circleinfo.CircleState;

import circleinfo.CircleSaveRequest;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import http.HttpRequest;
import http.RequestManager;

import request.CircleInfoRequest;
import request.CircleMemberRequest;
import request.CircleSearchRequest;
import request.PrimeHeaderRequest;
import request.QuitCircleRequest;
import request.SubscribeRequest;

import sharecontent.ShareContent2;

import subscribe.LocalSubscribeStore;
import subscribe.SubscribeManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommunityAndNewsTabFragment extends BaseTabFragment implements View.OnClickListener, HttpCallbackListener
{
    /**
     * Shared by every instance because it is static: images are kept in the memory cache but not
     * written to disk. getCircleMenuSuccess uses it to preload the circle logo with no listener,
     * separately from the displayImage call that fills logoImage.
     */
    public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).build();

    private LoadingView loadingView;
    /**
     * Package-visible progress bar for the pull-down refresh. It is hidden when the menu reply
     * (19001) arrives or fails, and on the offline branch of onRefresh.
     */
    View refreshProgress;
    private TextView infoNameText;
    private ImageView bgImage;
    private ImageView logoImage;
    TextView circleNameText;
    private ImageButton searchButton;
    ImageButton menuButton;
    private ImageView redPointImage;
    private PagerSlidingTabStrip tabStrip;
    private ImageButton shareButton;
    private TextView groupCountText;
    private RelativeLayout titleBar;
    private RelativeLayout indicatorLayout;
    private CustomViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private LinearLayout liveEnterLayout;
    private View liveDivider;
    private ImageButton subscribeButton;

    String keyword;
    String srpId;
    private String interestTitle;
    private String from;
    /**
     * Fixed category passed to most page fragments, both as a constructor argument and through
     * their category field. The same literal is written into SuberedItemInfo when the subscription
     * is stored or removed.
     */
    private String interestCategory = "interest";
    /** 顶部状态：1 展开，2 折叠 */
    int dragState = 1;
    /**
     * Last channel-search (10020) reply. Both page-change listeners read its srpId and keyword for
     * channel tracking. The pager only gets its adapter after this field is set, so page
     * selections always find it filled.
     */
    CWidgetSecondList widgetList;
    /**
     * Draggable header container. Its panel state feeds dragState (1 expanded, 2 collapsed), and
     * setDragTopEnabled switches its touch mode. The scroll listeners set dragState to 3, which
     * changes how later scrolls enable dragging.
     */
    DragTopLayout dragLayout;
    /**
     * Tab titles kept at the same index as the fragments list. Both lists are cleared and refilled
     * together in searchResultSuccess, and the adapter reads titles from this list by position.
     */
    private List<String> tabTitles = new ArrayList<String>();
    /** 详情数据 */
    CircleIndexMenuInfo menuInfo;
    /**
     * Circle id taken from the channel-search reply. It stays 0 until that reply arrives, so
     * onResume uses a non-zero value as the sign that the circle is known before it reloads circle
     * info and membership.
     */
    private long interestId;
    private String interestDesc;
    private String interestLogo;
    /**
     * Set from the 19011 reply and forced to 2 after a successful join or a page's join callback.
     * It becomes 0 after a quit and goes back to -1 when the login screen (request code 900)
     * returns. The menu button opens the popup only when role is 0 or more.
     */
    int role = -1;// 角色，-1 表示尚未获取
    private String nickName;
    /**
     * Read from the 19011 reply. Combined with role 0 it closes the page and opens the circle
     * intro, and after a quit it decides whether the page closes and which type the removed
     * subscription record gets.
     */
    private boolean isPrivate;
    private int banTalk;
    private String targetMd5;
    private String circleTitle;
    /**
     * Decoded from the image loader's disk cache in loadData. If no cached file is found, the
     * bitmap from an earlier share is kept and sent again.
     */
    private Bitmap shareBitmap;
    private ShareMenu sharePopup;
    /**
     * Pages in tab order, indexed the same way as navigationBars and tabTitles. setFragments
     * stores this same list object in the adapter, so clearing or refilling it changes what the
     * adapter serves.
     */
    ArrayList<SRPFragment> fragments = new ArrayList<SRPFragment>();
    private List<BlogFragment> blogFragments = new ArrayList<BlogFragment>();
    private ShareContent2 shareContent;
    private String shortUrl;
    private String intentTitle;
    /**
     * Channel descriptors from the channel-search reply. Each interest id is stamped in before the
     * list is stored. The page-change listeners index it by page position, which relies on one
     * page having been built per entry.
     */
    public List<NavigationBar> navigationBars;
    /**
     * Local record of joined circles. saveRecomentCirclesSuccess adds an entry after a join, and
     * updateQuitCricleSuccess removes one after a quit.
     */
    private SubscribeManager subscribeStore;
    protected PrefsUtil preferences = PrefsUtil.getInstance();
    /**
     * Registered in onViewCreated for the "update_font" action and unregistered in onDestroy. On
     * receipt it makes the adapter redraw every page.
     */
    private UpdateBroadCastRecever updateReceiver = new UpdateBroadCastRecever();
    private IntentFilter updateFilter = new IntentFilter("update_font");
    /**
     * Chooses the action of the subscribe button: true sends the quit request (19015), false sends
     * the join request (10005). Success replies and the header handlers keep it in step with the
     * button image.
     */
    private boolean subscribed = false;
    /**
     * Set back to true when a 10021 request fails.
     */
    private boolean saveEnabled = true;
    /**
     * Live-entry marker from the channel-search reply. The shown handling treats it as either
     * empty or a number, and an empty value or 0 hides the live entry row and its divider.
     */
    private String hashLiveTag = "";
    /**
     * Built anew on every menu reply (19001). Until the first one arrives it is null, and a menu
     * click then only shows the wait toast.
     */
    private CircleMenuPopup menuPopup;
    /**
     * Share codes offered by the share menu. The list is cleared and refilled on every share
     * click, so the optional pair of codes tracks the current configuration.
     */
    private List<Integer> shareTypes = new ArrayList<Integer>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with a null parent, so the layout parameters of the XML root are not applied,
        // and the view is returned without being attached.
        View view = inflater.inflate(R.layout.circle_index_new, null);

        // Only the special app type on KitKat or newer draws under the status bar, so the content
        // block is pushed down by the status bar height. Its top margin is replaced, while the
        // loading layout's margin is added to. Example: with a 72 px status bar and a 48 px
        // loading margin, the content margin becomes 72 and the loading margin becomes 120.
        if (AppConfig.getAppType() == AppConfig.TYPE_SPECIAL)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            { // 4.4版本以上
                int statusBarHeight = BaseAppCompat.StatusBarHelper.getStatusBarHeight((Context)getActivity());
                View container1 = view.findViewById(R.id.ll_content);
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)container1.getLayoutParams();
                params1.topMargin = statusBarHeight;
                container1.setLayoutParams(params1);

                View loadingLayout = view.findViewById(R.id.rl_loading);
                ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams)loadingLayout.getLayoutParams();
                params2.topMargin = statusBarHeight + params2.topMargin;
                loadingLayout.setLayoutParams(params2);
            }
        }

        ((ImageButton)view.findViewById(R.id.circle_index_back_imgBtn)).setVisibility(View.GONE);
        // LoadingView wraps the data-loading block. goneLoading hides it once channels arrive,
        // showNetError shows the retry state, and clickRefresh triggers the retry requests wired
        // in onViewCreated.
        loadingView = new LoadingView(getActivity(), view.findViewById(R.id.ll_data_loading));
        refreshProgress = view.findViewById(R.id.refresh_progressbar);
        infoNameText = (TextView)view.findViewById(R.id.tv_information_name);
        bgImage = (ImageView)view.findViewById(R.id.iv_information_bg);
        dragLayout = (DragTopLayout)view.findViewById(R.id.community_content);
        logoImage = (ImageView)view.findViewById(R.id.iv_information_logo);
        circleNameText = (TextView)view.findViewById(R.id.circle_index_circlename_tv);
        searchButton = (ImageButton)view.findViewById(R.id.circle_index_search_imgBtn);
        menuButton = (ImageButton)view.findViewById(R.id.circle_index_menu_imgBtn);
        redPointImage = (ImageView)view.findViewById(R.id.cicle_red_point_img);
        tabStrip = (PagerSlidingTabStrip)view.findViewById(R.id.circle_index_indicator);
        titleBar = (RelativeLayout)view.findViewById(R.id.rl_circle_index_titlebar);
        subscribeButton = (ImageButton)view.findViewById(R.id.btn_detail_subscribe);
        indicatorLayout = (RelativeLayout)view.findViewById(R.id.circle_index_indicator_father);
        liveEnterLayout = (LinearLayout)view.findViewById(R.id.ll_btn_circle_new_enter_live);
        liveDivider = view.findViewById(R.id.circle_new_index_live_divider);
        liveDivider = view.findViewById(R.id.circle_new_index_live_divider);//直播入口分割线

        // All three entry rows share this fragment as their click listener; onClick tells them
        // apart by view id.
        view.findViewById(R.id.ll_btn_circle_new_enter_im).setOnClickListener(this);
        view.findViewById(R.id.ll_btn_circle_new_enter_live).setOnClickListener(this);
        view.findViewById(R.id.ll_btn_circle_new_enter_circle_bar).setOnClickListener(this);

        tabStrip.setTextColorResource(R.color.pstrip_text__normal_color);
        tabStrip.setSelectedTextColorResource(R.color.pstrip_text_selected_color_red);
        tabStrip.setIndicatorColor(getResources().getColor(R.color.pstrip_text_selected_color_red));
        tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.space_14));
        tabStrip.setUnderlineHeight(getResources().getDimensionPixelOffset(R.dimen.space_0_8));
        tabStrip.setIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.space_1));
        tabStrip.setDividerColorResource(R.color.bar_line_color);
        shareButton = (ImageButton)view.findViewById(R.id.circle_index_share_imgBtn);
        // The small title in the bar starts hidden because the header starts expanded (dragState
        // 1). The panel listener shows it only while the header is collapsed.
        circleNameText.setVisibility(View.GONE);
        groupCountText = (TextView)view.findViewById(R.id.tv_circle_index_group_count);
        viewPager = (CustomViewPager)view.findViewById(R.id.circle_index_viewpager);

        dragLayout.setRefreshRatio(1.3f);
        // Keeps dragState and the bar title in step with the header. Expanded sets 1 and hides the
        // title, collapsed sets 2 and shows it, and any other panel state leaves both as they are.
        dragLayout.listener(new DragTopLayout.SimplePanelListener()
        {

            @Override
            public final void onPanelStateChanged(DragTopLayout.PanelState panelState)
            {
                if (panelState == DragTopLayout.PanelState.EXPANDED)
                {
                    // 展开
                    dragState = 1;
                    circleNameText.setVisibility(View.GONE);

                }
                else if (panelState == DragTopLayout.PanelState.COLLAPSED)
                {
                    // 折叠
                    dragState = 2;
                    circleNameText.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public final void onRefresh()
            {

                // The header's own refresh indicator is stopped at once, and the refresh is handed
                // to the current page's list, whose pull-to-refresh runs the actual reload.
                dragLayout.setRefreshing(false);
                // 判断网络状态
                if (!RequestManager.isNetworkAvailable(context))
                {
                    refreshProgress.setVisibility(View.GONE);
                    ToastHelper.makeText(context, "", 500);
                    ToastHelper.show();
                }
                else
                {
                    // Each type check is a separate if, not an else-if, so a page that matches
                    // more than one of these classes gets every matching refresh. A null page,
                    // meaning no adapter content yet, is skipped.
                    SRPFragment currentFragment = getCurrentFragment();
                    if (currentFragment != null)
                    {
                        if (currentFragment instanceof CircleBarFragment)
                        {
                            PullToRefreshListView listView = ((CircleBarFragment)currentFragment).circleListView;
                            if (listView != null)
                            {
                                listView.setRefreshing();
                            }
                        }
                        if (currentFragment instanceof BlogFragment)
                        {
                            if (currentFragment.pullToRefreshListView != null)
                            {
                                currentFragment.pullToRefreshListView.setRefreshing();
                            }

                        }
                        if (currentFragment instanceof KunlunJueFragment)
                        {
                            // This page type has no list here to set refreshing, so it is reloaded
                            // by calling its onViewCreated again with null view and state.
                            currentFragment.onViewCreated(null, null);
                        }
                        if (currentFragment instanceof EssencePostFragment)
                        {
                            PullToRefreshListView pullToRefreshListView = ((EssencePostFragment)currentFragment).getListView();
                            if (pullToRefreshListView != null)
                                pullToRefreshListView.setRefreshing();
                        }
                        if (currentFragment instanceof CommonFragment)
                        {
                            if (currentFragment.pullToRefreshListView != null)
                            {
                                currentFragment.pullToRefreshListView.setRefreshing();
                            }
                        }
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregisterReceiver call in onDestroy. Registering here rather than in
        // onCreateView ties the receiver to a view that has already been built.
        getActivity().registerReceiver(updateReceiver, updateFilter);
        // Assigned to the tab strip's pageChangeListener field rather than added to the pager. It
        // sets up the blog button, the scroll-to-drag coupling, lazy loading and channel tracking
        // for the selected page.
        tabStrip.pageChangeListener = new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // 设置newblog
                if (fragments != null && fragments.size() > 0 && fragments.get(position) instanceof BlogFragment)
                {
                    BlogFragment blogFragment = (BlogFragment)fragments.get(position);
                    if (menuInfo != null)
                    {
                        Boolean isAdmin = menuInfo.isAdmin();
                        blogFragment.updateNewButtonVisibility(isAdmin);
                    }
                }
                SRPFragment pageFragment = getCurrentFragment();
                if (pageFragment != null)
                {
                    // This page type exposes a scrollListener field instead of
                    // setOnScrollListener, and it is set only once its contentView exists.
                    // Dragging is turned off when the last item is in view. Example: first 10,
                    // visible 5, total 15 gives 10+5==15, so the header cannot be dragged.
                    if (pageFragment instanceof KunlunJueFragment)
                    {
                        KunlunJueFragment kunlunFragment = (KunlunJueFragment)getCurrentFragment();
                        if (kunlunFragment != null && kunlunFragment.contentView != null)
                        {
                            kunlunFragment.scrollListener = new AbsListView.OnScrollListener()
                            {
                                @Override
                                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                        int totalItemCount)
                                {
                                    if (firstVisibleItem + visibleItemCount == totalItemCount)
                                    {
                                        setDragTopEnabled(false);
                                    }
                                    else
                                    {
                                        setDragTopEnabled(true);
                                    }
                                }

                                @Override
                                public void onScrollStateChanged(AbsListView view, int scrollState)
                                {

                                }
                            };
                        }
                    }
                    else
                    {
                        // For other pages, once dragState is 3 the header can be dragged only
                        // while the first item is at the top. Before that, the sum first+visible
                        // equals visible only when firstVisibleItem is 0. Example: first 0,
                        // visible 6 gives 6==6, and if page 0 is a CommonFragment the state moves
                        // to 3 and dragging is enabled.
                        pageFragment.setOnScrollListener(new AbsListView.OnScrollListener()
                        {
                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                    int totalItemCount)
                            {
                                if (dragState == 3)
                                {
                                    if (firstVisibleItem == 0)
                                    {
                                        setDragTopEnabled(true);
                                    }
                                    else
                                    {
                                        setDragTopEnabled(false);
                                    }
                                }
                                else
                                {
                                    if (firstVisibleItem + visibleItemCount == visibleItemCount
                                            && fragments.get(0) instanceof CommonFragment)
                                    {
                                        dragState = 3;
                                        setDragTopEnabled(true);
                                    }
                                }
                            }

                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState)
                            {

                            }
                        });
                    }

                }
                // 尚未加载的页面在选中时加载
                SRPFragment fragment = getCurrentFragment();
                // Pages load on first selection instead of at build time. MySharesFragment and
                // ChatRoomFragment are never loaded from here and stay untouched even when
                // isLoaded is false.
                if (!fragment.isLoaded)
                {
                    if (!(fragment instanceof MySharesFragment || fragment instanceof ChatRoomFragment))
                    {
                        fragment.loadData();
                    }
                }
                // The channel key is typeId.category for ordinary channels. When typeId is -4 the
                // type string replaces the number, so the key becomes typeSt.category. The other
                // two arguments are md5.title of the channel and srpId.keyword of the circle.
                if (navigationBars.get(position).getTypeId() != -4)
                {
                    ActionStatistics.trackChannel(context,
                            navigationBars.get(position).getTypeId() + "." + navigationBars.get(position).category(),
                            navigationBars.get(position).md5() + "." + navigationBars.get(position).title(), widgetList
                                    .getSrpId() + "." + widgetList.getKeyword());
                }
                else
                {
                    ActionStatistics
                            .trackChannel(context,
                                    navigationBars.get(position).getTypeSt() + "."
                                            + navigationBars.get(position).category(), navigationBars.get(position)
                                            .md5()
                                            + "." + navigationBars.get(position).title(), widgetList.getSrpId() + "."
                                            + widgetList.getKeyword());
                }
                MobclickAgent.onEvent(context, "circle_channel_selected");
            }
        };

        // A second listener on the pager itself. It tracks the channel unless its type string is
        // "ads", and it records the selection event in every case. Tracking is skipped while the
        // adapter is still null.
        viewPager.addPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageSelected(int position)
            {
                if (pagerAdapter != null)
                {
                    if (!navigationBars.get(position).getTypeSt().equals("ads"))
                    {
                        if (navigationBars.get(position).getTypeId() != -4)
                        {
                            ActionStatistics.trackChannel(context, navigationBars.get(position).getTypeId() + "."
                                    + navigationBars.get(position).category(), navigationBars.get(position).md5() + "."
                                    + navigationBars.get(position).title(), widgetList.getSrpId() + "."
                                    + widgetList.getKeyword());
                        }
                        else
                        {
                            ActionStatistics.trackChannel(context, navigationBars.get(position).getTypeSt() + "."
                                    + navigationBars.get(position).category(), navigationBars.get(position).md5() + "."
                                    + navigationBars.get(position).title(), widgetList.getSrpId() + "."
                                    + widgetList.getKeyword());
                        }
                    }
                }
                MobclickAgent.onEvent(context, "circle_channel_selected");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
        // When the user swipes past the last page, a short toast says this is already the last
        // page.
        viewPager.setOnEndReachedListener(new ViewPagerWithTips.OnEndReachedListener()
        {
            @Override
            public void onReachedEnd()
            {
                Toast.makeText(context, "已经到最后一页", Toast.LENGTH_SHORT).show();
            }
        });

        // Retry after a failed load resends only the member and channel-search requests. The
        // header group-count request (19002) is not repeated.
        loadingView.setLoadingListener(new LoadingView.LoaderListener()
        {

            @Override
            public void clickRefresh()
            {
                CircleMemberRequest.send(CommunityAndNewsTabFragment.this, UserManager.getInstance().getToken(), srpId);
                CircleSearchRequest.send(10020, CommunityAndNewsTabFragment.this, keyword,
                        srpId, null, "1", 1);
            }
        });

        searchButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // The current bottom tab index comes from whichever host activity this app type uses, and
        // it selects the tab config that supplies the fallback srpId and keyword.
        int currentTab = 0;
        // ydypt
        if (AppConfig.getAppType() == AppConfig.TYPE_SPECIAL)
        {
            currentTab = ((MainAppCompatActivity)getActivity()).getCurrentTab();
        }
        else
        {
            currentTab = ((MainActivity)getActivity()).getCurrentTab();
        }

        CloudingConfigBean.CloudingTab tabBean = (CloudingConfigBean.CloudingTab)MainApplication.getInstance()
                .getTabBarConfigList().get(currentTab);
        // Reset to an empty list so that index-based reads have a list to use before the channel
        // reply replaces it.
        navigationBars = new ArrayList<NavigationBar>();
        subscribeStore = new LocalSubscribeStore();

        // The adapter is created with the child fragment manager now but is only attached to the
        // pager in searchResultSuccess, after it has been given fragments and titles.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());

        srpId = getArguments().getString("");
        keyword = getArguments().getString("keyword");

        // Without a circle id in the arguments, both srpId and keyword come from the tab config,
        // so the keyword from the arguments is dropped as well.
        if (TextUtils.isEmpty(srpId))
        {
            srpId = tabBean.getInterest_srpId();
            keyword = tabBean.getInterest_keyword();
        }

        if (StringUtils.isNotEmpty(keyword))
        {
            keyword = keyword.replaceAll("", " ");
        }
        else
        {
            keyword = "";
        }

        // The title starts as the tab config's keyword and falls back to the resolved keyword.
        // getCircleMenuSuccess later replaces it with the circle's name from the menu reply.
        interestTitle = tabBean.getInterest_keyword();
        if (keyword != null && interestTitle == null)
        {
            interestTitle = keyword;
        }
        from = getActivity().getIntent().getStringExtra("from");
        intentTitle = getActivity().getIntent().getStringExtra("title");
        targetMd5 = getActivity().getIntent().getStringExtra("");// 频道连接跳转频道用
        // 没有可打开的圈子时回到首页
        boolean isNotCircleSource = StringUtils.isEmpty(keyword) && StringUtils.isEmpty(srpId)
                && StringUtils.isEmpty(interestTitle) && StringUtils.isEmpty(from);
        // With no keyword, id, title or launch source, nothing can be shown. The user goes to the
        // main screen if a token exists or to FirstLeaderActivity otherwise, and the host activity
        // is finished.
        if (isNotCircleSource)
        {
            if (StringUtils.isNotEmpty(UserManager.getInstance().getToken()))
            {
                if (AppConfig.getAppType() == AppConfig.TYPE_SPECIAL)
                {
                    startActivity(new Intent(context, MainAppCompatActivity.class));
                }
                else
                {
                    startActivity(new Intent(context, MainActivity.class));
                }

            }
            else
            {
                Intent intent = new Intent();
                intent.setClass(context, FirstLeaderActivity.class);
                startActivity(intent);
            }

            getActivity().finish();
        }
        else
        {
            // isHome marks a launch that has already been sent elsewhere, so the circle requests
            // below are skipped. A shortcut with a token while the app is not running restarts the
            // main activity with a ShortcutInfo describing this circle and finishes.
            boolean isHome = false;
            if ("shortcut".equals(from))
            {
                if (StringUtils.isNotEmpty(UserManager.getInstance().getToken()))
                {
                    if (!MainApplication.getInstance().isRunning())
                    {
                        // 启动应用
                        Intent intent = new Intent(context, AppRouter.getMainActivityClass());
                        intent.putExtra("from", "shortcut");

                        ShortcutInfo info = new ShortcutInfo();
                        info.setSrpId(srpId);
                        info.setKeyword(keyword);
                        info.setTitle(interestTitle);
                        info.setImage("");
                        info.setType("interestmain");

                        intent.putExtra("shortcut_info", info);
                        startActivity(intent);
                        getActivity().finish();
                        isHome = true;
                    }
                }
                else
                {
                    // A shortcut launch without a token opens FirstLeaderActivity. Unlike the
                    // other redirects it does not finish the host activity.
                    Intent intent = new Intent();
                    intent.setClass(context, FirstLeaderActivity.class);
                    startActivity(intent);
                    isHome = true;
                }
            }
            // Normal path: the bar is made fully transparent (ARGB 0x00000000) with opaque white
            // title text over the header image, after the theme colours are applied. Then the
            // member, channel-search (10020) and header (19002) requests are sent.
            if (!isHome)
            {
                YdyptThemeUtils.setTitleTextColor(circleNameText);
                YdyptThemeUtils.setTitleBarColor(titleBar);
                titleBar.setBackgroundColor(0x00000000);
                circleNameText.setTextColor(0xffffffff);
                // 请求是否是圈子成员
                CircleMemberRequest.send(this, UserManager.getInstance().getToken(), srpId);
                // 发送频道搜索请求
                CircleSearchRequest.send(10020, this, keyword, srpId, null, "1", 1);
                // 获取顶部信息
                PrimeHeaderRequest.send(19002, this, srpId, UserManager.getInstance().getToken());
            }

        }
        MobclickAgent.onEvent(context, "circle_activity");

        // Live-type apps hide the search button.
        if (AppConfig.isLiveApp())
        {
            view.findViewById(R.id.circle_index_search_imgBtn).setVisibility(View.GONE);
        }
    }

    /**
     * Handles the channel-search reply (10020). It sets up the circle id, sends the circle-info
     * requests, builds one page and title per channel, attaches the adapter and hides the live
     * entry when no live tag is set.
     */
    public void searchResultSuccess(CWidgetSecondList widget)
    {
        // The reply can ask for no channel menu, and then the whole indicator row is hidden. Any
        // exception from that call is swallowed.
        if (!widget.isShowMenu())
        {
            try
            {
                indicatorLayout.setVisibility(View.GONE);
            }
            catch (Exception e)
            {
            }
        }
        loadingView.goneLoading();

        // Order matters: interestId must be taken from the reply before loadCircleInfo runs,
        // because both of its requests send that id.
        widgetList = widget;

        interestId = widget.getInterestId();

        loadCircleInfo();

        CacheUtils.init(context);

        List<NavigationBar> navigationBars2 = widget.getNav();

        // Every channel is stamped with the circle id before pages are built. The
        // EssencePostFragment and CircleBarFragment branches read it back through getInterest_id
        // into their argument bundles.
        for (NavigationBar mNavigationBar : navigationBars2)
        {
            mNavigationBar.setInterest_id(interestId);
        }
        navigationBars = navigationBars2;
        // An empty channel list shows the network-error view and builds no pages. The live-tag
        // check at the end still runs.
        if (ListHelper.isEmpty(navigationBars))
        {
            loadingView.showNetError();
        }
        else
        {
            // Both lists are cleared first, so a retried search rebuilds the pages instead of
            // adding them after the old ones.
            fragments.clear();
            tabTitles.clear();
            for (int i = 0; i < navigationBars2.size(); i++)
            {

                NavigationBar item = navigationBars2.get(i);
                SRPFragment fragment;
                if (item == null)
                {
                    fragment = new CommonFragment(context, item);
                    fragment.category = interestCategory;
                    fragment.keyword = keyword;
                    fragment.srpId = srpId;
                }
                else
                {
                    // The channel's category picks the page class. Branches are tested in order
                    // and the first match wins, and any category that matches no branch gets a
                    // CommonFragment. Most branches also copy category, keyword and srpId into the
                    // page's fields.
                    String typeSt = item.category();
                    if ("".equals(typeSt))
                    {
                        fragment = new XiaoDanganFragment(context, item);
                    }
                    else if ("".equals(typeSt))
                    {
                        fragment = new QAFragment(context, item, interestCategory);
                        fragment.category = interestCategory;
                        fragment.keyword = keyword;
                        fragment.srpId = srpId;
                    }
                    else if ("".equals(typeSt))
                    {
                        fragment = new WeiboFragment(context, item, interestCategory);
                        fragment.category = interestCategory;
                        fragment.keyword = keyword;
                        fragment.srpId = srpId;
                    }
                    else if ("".equals(typeSt) || "".equals(typeSt))
                    {
                        fragment = new BlogFragment(context, item, interestCategory);
                        fragment.category = interestCategory;
                        fragment.keyword = keyword;
                        fragment.srpId = srpId;
                        if ("".equals(typeSt))
                        {
                            blogFragments.add((BlogFragment)fragment);
                        }
                    }
                    else if ("".equals(typeSt))
                    {
                        fragment = new SRPSelfCreateFragment(context, item, interestCategory);
                        fragment.category = interestCategory;
                        fragment.keyword = keyword;
                        fragment.srpId = srpId;
                    }
                    else if ("".equals(typeSt))
                    {
                        fragment = new ForumFragment(context, item, interestCategory);
                        fragment.category = interestCategory;
                        fragment.keyword = keyword;
                        fragment.srpId = srpId;
                    }
                    else if ("".equals(typeSt))
                    {
                        fragment = new RecommendFragment(context, item, interestCategory);
                        fragment.category = interestCategory;
                        fragment.keyword = keyword;
                        fragment.srpId = srpId;
                    }
                    else if ("".equals(typeSt))
                    {
                        fragment = new PhotoSearchFragment(context, item);
                    }
                    else if ("".equals(typeSt))
                    {
                        fragment = new MySharesFragment(context, item, interestCategory);
                        fragment.category = interestCategory;
                        fragment.keyword = keyword;
                        fragment.srpId = srpId;
                    }
                    else if ("web".equals(typeSt) || "protistNews".equals(typeSt)
                            || "internet".equals(typeSt))
                    {
                        fragment = new KunlunJueFragment(context, item);
                        fragment.category = interestCategory;
                        fragment.keyword = keyword;
                        fragment.srpId = srpId;
                    }
                    else if ("".equals(typeSt))
                    {
                        fragment = new WebpageFragment(context, item);
                        fragment.category = interestCategory;
                        fragment.keyword = keyword;
                        fragment.srpId = srpId;
                    }
                    else if ("".equals(typeSt))
                    {
                        // The chat room page is built from a SearchResultItem carrying the
                        // circle's keyword and id and the channel's url, not from the
                        // NavigationBar itself.
                        SearchResultItem keywordItem = new SearchResultItem();
                        keywordItem.setKeyword(keyword);
                        keywordItem.setSrpId(srpId);
                        keywordItem.setUrl(item.url());
                        fragment = new ChatRoomFragment(keywordItem);
                        fragment.category = interestCategory;
                        fragment.keyword = keyword;
                        fragment.srpId = srpId;
                    }
                    else if ("".equals(typeSt))
                    {
                        // This page takes its inputs as fragment arguments. Its result callback
                        // marks the user as a member (role 2), resets the menu icon and asks for
                        // membership again so the header state is refreshed.
                        EssencePostFragment essencePostFragment = new EssencePostFragment();
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("title", interestTitle);
                        bundle1.putString("", srpId);
                        bundle1.putString("tag_id", item.getTag_id());
                        bundle1.putLong("interest_id", item.getInterest_id());
                        bundle1.putString("keyword", keyword);

                        essencePostFragment.setArguments(bundle1);
                        essencePostFragment.setResultCallback(new ResultCallback()
                        {

                            @Override
                            public void onResult(Object obj)
                            {
                                role = 2;
                                menuButton.setImageResource(R.drawable.title_bar_menu_selector);
                                // 重新加载表头数据
                                CircleMemberRequest.send(CommunityAndNewsTabFragment.this, UserManager.getInstance().getToken(), srpId);

                            }
                        });
                        fragment = essencePostFragment;

                    }
                    else if ("".equals(typeSt))
                    {
                        // The bundle gets whatever nickName holds now. If the member reply has not
                        // arrived yet, the page receives null for it.
                        CircleBarFragment circleBarFragment = new CircleBarFragment();
                        Bundle bundle = new Bundle();
                        bundle.putLong("interest_id", item.getInterest_id());
                        bundle.putString("title", interestTitle);
                        bundle.putString("", srpId);
                        bundle.putString("keyword", keyword);
                        bundle.putString("tag_id", item.getTag_id());
                        bundle.putString("nickName", nickName);
                        bundle.putString("onlyjing", item.getOnlyjing());
                        circleBarFragment.setArguments(bundle);
                        circleBarFragment.setResultCallback(new ResultCallback()
                        {

                            @Override
                            public void onResult(Object obj)
                            {
                                role = 2;
                                menuButton.setImageResource(R.drawable.title_bar_menu_selector);
                                // 重新加载表头数据
                                CircleMemberRequest.send(CommunityAndNewsTabFragment.this, UserManager.getInstance().getToken(), srpId);
                            }
                        });

                        fragment = circleBarFragment;
                    }
                    else
                    {
                        fragment = new CommonFragment(context, item, interestCategory);
                        fragment.category = interestCategory;
                        fragment.keyword = keyword;
                        fragment.srpId = srpId;
                    }
                }
                // The page and its title are appended at the same index, which keeps fragments,
                // tabTitles and navigationBars aligned.
                fragments.add(fragment);
                tabTitles.add(navigationBars2.get(i).title());

            }

            if (fragments.size() > 0)
            {
                // Lists are handed over before setAdapter, and the tab strip is bound afterwards
                // so it reads titles from the filled adapter. The first page is then selected.
                pagerAdapter.setFragments(fragments);
                pagerAdapter.setTitles(tabTitles);
                pagerAdapter.notifyDataSetChanged();
                viewPager.setAdapter(pagerAdapter);
                tabStrip.setViewPager(viewPager);
                viewPager.setCurrentItem(0);

                // 当只有一个频道的时候不显示
                if (navigationBars2.size() == 1)
                {
                    tabStrip.setVisibility(View.GONE);
                }
            }

            // targetMd5 comes from the launching intent and selects a channel to open. Every match
            // moves the pager, so when several channels share the md5 the last one wins.
            for (int i = 0; i < navigationBars2.size(); i++)
            {
                if (navigationBars2.get(i).md5().equals(targetMd5))
                {
                    viewPager.setCurrentItem(i);
                }
            }
            // After 200 ms, the scroll-to-drag wiring of the page-selected listener is repeated
            // for the page shown after setup. Otherwise that wiring happens only when a page is
            // selected.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    SRPFragment pageFragment = getCurrentFragment();
                    if (pageFragment != null)
                    {
                        if (pageFragment instanceof KunlunJueFragment)
                        {
                            KunlunJueFragment kunlunFragment = (KunlunJueFragment)getCurrentFragment();
                            if (kunlunFragment != null && kunlunFragment.contentView != null)
                            {
                                kunlunFragment.scrollListener = new AbsListView.OnScrollListener()
                                {
                                    @Override
                                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                            int totalItemCount)
                                    {
                                        if (firstVisibleItem + visibleItemCount == totalItemCount)
                                        {
                                            setDragTopEnabled(false);
                                        }
                                        else
                                        {
                                            setDragTopEnabled(true);
                                        }
                                    }

                                    @Override
                                    public void onScrollStateChanged(AbsListView view, int scrollState)
                                    {

                                    }
                                };
                            }
                        }
                        else
                        {

                            pageFragment.setOnScrollListener(new AbsListView.OnScrollListener()
                            {
                                @Override
                                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                        int totalItemCount)
                                {
                                    if (dragState == 3)
                                    {
                                        if (firstVisibleItem == 0)
                                        {
                                            setDragTopEnabled(true);
                                        }
                                        else
                                        {
                                            setDragTopEnabled(false);
                                        }
                                    }
                                    else
                                    {
                                        if (firstVisibleItem + visibleItemCount == visibleItemCount
                                                && fragments.get(0) instanceof CommonFragment)
                                        {
                                            dragState = 3;
                                            setDragTopEnabled(true);
                                        }
                                    }

                                }

                                @Override
                                public void onScrollStateChanged(AbsListView view, int scrollState)
                                {
                                }
                            });
                        }

                    }
                }
            }, 200);

        }

        // Example: "0" hides the live entry row and divider, and "3" leaves them as they are. An
        // empty value is tested first, so Integer.valueOf never receives it.
        hashLiveTag = widget.getHashLiveTag();// "" 或者 数字

        if (hashLiveTag.equals("") || Integer.valueOf(hashLiveTag) == 0)
        {
            liveEnterLayout.setVisibility(View.GONE);
            liveDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the circle-info request (19011), whose reply goes to getMemberRoleSuccess, and a
     * CircleSaveRequest (13007) with the title and the id as text. onHttpResponse has no case for
     * 13007, so its reply takes no action here.
     */
    private void loadCircleInfo()
    {
        CircleInfoRequest.send(19011, this, UserManager.getInstance().getToken(), interestId);
        CircleSaveRequest request = new CircleSaveRequest(13007, this);
        request.setParams(interestTitle, interestId + "", "");
        RequestManager.getInstance().addRequest(request);
    }

    /** 收取请求返回 */
    @Override
    public void onHttpResponse(HttpRequest _request)
    {

        // The base class handles the reply first; then the action id chosen when each request was
        // sent decides which handler parses the body.
        super.onHttpResponse(_request);
        switch (_request.getActionId())
        {
            // Join reply: a broadcast asks the home screen to refresh from cache, and the value 1
            // is stored under "community_last_refresh_time" for the current user. The user id must
            // parse as a long. Then the common join handler runs.
            case 10005:
                // 更新首页底部数据
                Intent intentGotoBall = new Intent();
                intentGotoBall.setAction("refresh_ball_from_cache");
                context.sendBroadcast(intentGotoBall);
                long time = 1;

                SharedPreferencesUtil.getInstance().putLong(Long.parseLong(UserManager.getInstance().getUserId()),
                        "community_last_refresh_time", time);
                saveRecomentCirclesSuccess((HttpResponse)_request.getResponse());
                break;
            // Channel list for this circle, built into the pager pages.
            case 10020: // 搜索
                searchResultSuccess((CWidgetSecondList)_request.getResponse());

                break;
            // Reply to CircleInfoRequest from loadCircleInfo, carrying nickname, role, talk ban
            // and privacy.
            case 19011:
                // 获取头部信息
                getMemberRoleSuccess((HttpResponse)_request.getResponse());
                break;
            case 19001:

                // 获取圈子更多菜单
                getCircleMenuSuccess((HttpResponse)_request.getResponse());
                break;
            // Shares the join handler with 10005 but skips the home-refresh broadcast and the
            // stored refresh time.
            case 10021:
                saveRecomentCirclesSuccess((HttpResponse)_request.getResponse());
                break;
            // Quit reply: the same home-refresh broadcast and stored time as a join, then the quit
            // handler.
            case 19015:
                // 更新首页底部数据
                Intent intentGotoBall2 = new Intent();
                intentGotoBall2.setAction("refresh_ball_from_cache");
                context.sendBroadcast(intentGotoBall2);
                long time2 = 1;

                SharedPreferencesUtil.getInstance().putLong(Long.parseLong(UserManager.getInstance().getUserId()),
                        "community_last_refresh_time", time2);
                updateQuitCricleSuccess((HttpResponse)_request.getResponse());
                break;

            case 19002:
                // 获取头部
                getPrimeHeaderSuccess((HttpResponse)_request.getResponse());
                break;

            default:
                break;
        }
    }

    /**
     * 获取帖子组数量
     */
    public void getPrimeHeaderSuccess(HttpResponse res)
    {

        // Reads group_count from the reply body as an int and formats it into the group-count
        // string. A failed 19002 request writes "0" instead.
        int count = res.getBody().get("group_count").getAsInt();

        if (count > 0)
        {
            groupCountText.setText(getString(R.string.circle_index_new_group_count, String.valueOf(count)));
        }
        else
        {
            groupCountText.setText(getString(R.string.circle_index_new_group_count, String.valueOf(count)));
        }

    }

    /** 请求失败 */
    @Override
    public void onHttpError(HttpRequest _request)
    {
        // Failures mostly restore what the request disabled or changed. The join and quit paths
        // make the subscribe button clickable again, and the menu path stops the refresh
        // indicators.
        switch (_request.getActionId())
        {
            case 10005:
                subscribeButton.setClickable(true);
                // Error type 0 shows the save-failed message; any other type is reported as a
                // network error.
                if (_request.getError().getType() == 0)
                {
                    ActivityLauncher.showToast((Context)context, R.string.cricle_manage_save_circle_failed);
                }
                else
                {
                    ActivityLauncher.showToast((Context)context, R.string.networkerror);
                }
                break;

            // A failed circle-info request is ignored, so role keeps its last value (-1 before any
            // reply).
            case 19011:
                break;
            case 19001:
                // 获取圈子更多菜单
                refreshProgress.setVisibility(View.INVISIBLE);
                dragLayout.setRefreshing(false);
                break;
            case 10021:
                saveEnabled = true;
                if (_request.getError().getType() == 0)
                {
                    ActivityLauncher.showToast((Context)context, R.string.cricle_manage_save_circle_failed);
                }
                else
                {
                    ActivityLauncher.showToast((Context)context, R.string.networkerror);
                }
                break;
            case 19015:
                subscribeButton.setClickable(true);
                ActivityLauncher.showToast((Context)context, R.string.cricle_manage_upload_quit_failed);

                break;
            case 19002:
                // 获取头部
                groupCountText.setText(getString(R.string.circle_index_new_group_count, "0"));
                break;
            // Failures without a case, including the channel search (10020) and the save request
            // (13007), switch the loading view to its network-error state.
            default:
                loadingView.showNetError();
                break;
        }
    }

    /**
     * Called by the page scroll listeners to let or stop the header from being dragged by touch.
     */
    public final void setDragTopEnabled(Boolean enabled)
    {
        dragLayout.setTouchMode(enabled.booleanValue());
    }

    /**
     * 获取头部信息成功
     */
    public void getMemberRoleSuccess(HttpResponse res)
    {

        // Only code 200 is handled; any other code leaves role, nickname and the subscribe button
        // unchanged.
        if (res.getCode() == 200)
        {
            nickName = res.getBody().get("nickname").getAsString();
            // The popup may already exist if the menu reply came first, so it gets the nickname
            // here. getCircleMenuSuccess covers the opposite order.
            if (menuPopup != null)
            {
                menuPopup.setNickName(nickName);
            }
            role = res.getBody().get("role").getAsInt();
            banTalk = res.getBody().get("is_bantalk").getAsInt();
            isPrivate = res.getBody().get("is_private").getAsBoolean();

            // Pushes the new role, talk ban and privacy into CircleState before any redirect, so
            // other screens see the latest values.
            syncCircleState();

            // A non-member (role 0) of a private circle may not stay: the page closes, the circle
            // intro opens, and the method returns before the subscribe button is shown. A public
            // circle only hides the red point.
            if (role == 0)
            {

                if (isPrivate)
                {
                    getActivity().finish();
                    Navigator.toCircleIntro(context, interestId, 0);
                    return;
                }
                redPointImage.setVisibility(View.GONE);

            }
            else
            {
                // Any non-zero role counts as joined: the button shows the quit image and the next
                // click sends a quit request.
                subscribeButton.setImageResource(R.drawable.srp_no_subscribe_selector);
                subscribed = true;
            }
            subscribeButton.setVisibility(View.VISIBLE);

        }

    }

    /**
     * 获取圈子更多菜单
     * 
     * @param response
     */
    public void getCircleMenuSuccess(HttpResponse response)
    {

        // Parses the 19001 menu reply into menuInfo, fills logo, description and short url,
        // rebuilds the menu popup, sets the red point and title, and applies the join state from
        // the reply's own role.
        JsonObject json = response.getBody();

        menuInfo = new Gson().fromJson(json, new TypeToken<CircleIndexMenuInfo>()
        {
        }.getType());

        // If page 0 is a blog page, its new-post button follows the admin flag now. Other blog
        // pages get this when they are selected.
        if (ListHelper.isNotEmpty(fragments))
        {
            SRPFragment fragment = fragments.get(0);
            if (fragment instanceof BlogFragment)
            {
                ((BlogFragment)fragment).updateNewButtonVisibility(menuInfo.isAdmin());
            }
        }
        // The reply lacks the circle id and keyword, so they are copied in before menuInfo is
        // passed to the popup.
        menuInfo.setSrpId(srpId);
        menuInfo.setKeyword(keyword);

        shortUrl = menuInfo.getShortUrl();
        interestLogo = menuInfo.getInterestLogo();
        interestDesc = menuInfo.getInterestDesc();

        menuInfo.getBgImage();

        // The logo is preloaded with the memory-only options and then shown in the header with the
        // circle logo options.
        if (!StringUtils.isEmpty(interestLogo))
        {
            ImageLoader.getInstance().loadImage(interestLogo, imageOptions, null);
            ImageLoader.getInstance().displayImage(interestLogo, logoImage, DefaultImageOptions.circleLogoOptions);
        }

        // A new popup is created on every menu reply, replacing the old one. Its dismiss listener
        // resets the menu icon.
        menuPopup = new CircleMenuPopup(context, menuInfo, this, 1);
        // The member reply (the nickname) may have come before this one.
        menuPopup.setNickName(nickName);
        menuPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_pop_bg));

        menuPopup.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                menuButton.setImageResource(R.drawable.title_bar_menu_selector);
            }
        });
        // The red point needs at least one mention or follow and a login state other than "0".
        // Example: 2 mentions and 0 follows while logged in gives 2 > 0, so the point is shown.
        // onResume also requires role above 0.
        if (menuInfo.getAtCount() + menuInfo.getFollowMyCount() > 0 && !UserManager.getInstance().getLoginState().equals("0"))
        {
            redPointImage.setVisibility(View.VISIBLE);
        }
        else
        {
            redPointImage.setVisibility(View.GONE);
        }
        circleNameText.setText(menuInfo.getInterestName());
        infoNameText.setText(menuInfo.getInterestName());

        refreshProgress.setVisibility(View.INVISIBLE);
        dragLayout.setRefreshing(false);
        // The circle's name from the menu replaces the earlier title, with the keyword as fallback
        // when the name is null.
        interestTitle = menuInfo.getInterestName();
        if (keyword != null && interestTitle == null)
        {
            interestTitle = keyword;
        }
        // The role inside the menu reply is checked on its own. isPrivate still comes from the
        // 19011 reply, so before that reply arrives the private redirect cannot fire here.
        if (menuInfo.getRole() == 0)
        {

            if (isPrivate)
            {
                getActivity().finish();
                Navigator.toCircleIntro(context, interestId, 0);
            }
            else
            {
                redPointImage.setVisibility(View.GONE);
                subscribeButton.setImageResource(R.drawable.srp_subscribe_selector);

            }

        }
        else
        {
            subscribeButton.setImageResource(R.drawable.srp_no_subscribe_selector);
            subscribed = true;
        }

    }

    /**
     * 订阅请求成功回调
     */
    public void saveRecomentCirclesSuccess(HttpResponse res)
    {
        // Re-enabled first so the button works whatever the state. Only state 1 counts as a joined
        // circle; any other state changes nothing else.
        subscribeButton.setClickable(true);
        int state = res.getBody().get("state").getAsInt();
        if (state == 1)
        {
            PrefsUtil.getInstance().putBoolean("update", true);
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            subscribeButton.setImageResource(R.drawable.srp_no_subscribe_selector);
            subscribed = true;
            MobclickAgent.onEvent(context, "subscribe_add_circle_click");
            CircleUtils.updateCircle(circleTitle, "" + interestId);

            // A new member gets role 2, CircleState is synced, and membership is requested again
            // so the header picks up the server's role.
            menuButton.setImageResource(R.drawable.title_bar_menu_selector);
            role = 2;
            syncCircleState();
            CircleMemberRequest.send(this, UserManager.getInstance().getToken(), srpId);
            ActionStatistics.trackSubscribe(context, interestId + ".", "");
            PrefsUtil.getInstance().putBoolean("update", true);
            // Records the circle in the local subscription store with type "0". The logo comes
            // from menuInfo, which the join click only sends for once the menu reply has arrived.
            SuberedItemInfo sitem = new SuberedItemInfo();
            sitem.setId(interestId);
            sitem.setTitle(keyword);
            sitem.setCategory("interest");
            sitem.setSrpId(srpId);
            sitem.setImage(menuInfo.getInterestLogo());
            sitem.setKeyword(keyword);
            sitem.setType("0");
            subscribeStore.addSubscribe(sitem);

            RequestManager.getInstance().notifyChange("3");
        }

    }

    /**
     * 退出圈子成功
     */
    public void updateQuitCricleSuccess(HttpResponse res)
    {
        // Result 500 and 501 only re-enable the button and show a message. Any other result is
        // treated as a successful quit.
        JsonObject json = res.getBody();
        int result = json.get("result").getAsInt();

        if (result == 500)
        {
            // 删除失败！
            subscribeButton.setClickable(true);
            ToastHelper.makeText(context, R.string.subscibe_delete_fail, Toast.LENGTH_LONG);
            ToastHelper.show();
        }
        else if (result == 501)
        {
            // 管理员不可退！
            subscribeButton.setClickable(true);
            ToastHelper.makeText(context, R.string.cricle_admin_no_quit_setting_text, Toast.LENGTH_LONG);
            ToastHelper.show();
        }
        else
        {
            // After a quit the button goes back to join, role becomes 0 and is synced, and the red
            // point is hidden.
            subscribeButton.setClickable(true);
            subscribeButton.setImageResource(R.drawable.srp_subscribe_selector);
            subscribed = false;
            ActionStatistics.trackUnsubscribe(context, interestId + ".", "");
            ActivityLauncher.showToast((Context)context, R.string.cricle_manage_upload_quit_success);
            PrefsUtil.getInstance().putBoolean("update", true);
            CircleUtils.updateCircle(UserManager.getInstance().getUserName(), "" + interestId);
            role = 0;
            syncCircleState();
            redPointImage.setVisibility(View.GONE);
            // A private circle closes the page and removes a type "1" record. A public one stays
            // open and removes a type "0" record. Both records carry only title, category, srpId
            // and keyword.
            if (isPrivate)
            {
                // 私有圈子退出后关闭页面
                getActivity().finish();
                SuberedItemInfo sitem = new SuberedItemInfo();
                sitem.setTitle(keyword);
                sitem.setCategory("interest");
                sitem.setSrpId(srpId);

                sitem.setKeyword(keyword);
                sitem.setType("1");
                subscribeStore.removeSubscribe(sitem);

            }
            else
            {
                SuberedItemInfo sitem = new SuberedItemInfo();
                sitem.setTitle(keyword);
                sitem.setCategory("interest");
                sitem.setSrpId(srpId);
                sitem.setKeyword(keyword);
                sitem.setType("0");
                subscribeStore.removeSubscribe(sitem);

            }
            // Live-type apps also close the page and send the local "JoinSuccess" broadcast.
            if (AppConfig.isLiveApp())
            {
                getActivity().finish();
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("JoinSuccess"));
            }
            RequestManager.getInstance().notifyChange("16");
        }
    }

    /**
     * Copies the membership fields into the static CircleState. It is called after role changes in
     * the reply, join, quit and menu-result handlers.
     */
    private void syncCircleState()
    {
        CircleState.role = role;
        CircleState.banTalk = banTalk;
        CircleState.isPrivate = isPrivate;
    }

    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {
            // 关注操作
            case R.id.btn_detail_subscribe:

                // The button is disabled until the request's reply or error makes it clickable
                // again, which stops a second request during the first.
                subscribeButton.setClickable(false);
                // 如果是已经订阅了，现在是退出圈子
                if (subscribed)
                {
                    // 退出圈子
                    QuitCircleRequest.send(19015, this, interestId, UserManager.getInstance().getToken(),
                            "circleindex.subscribe.group");
                }
                // 加入圈子
                else
                {
                    // Joining needs the circle id from the menu reply. The user's token is sent as
                    // the user_id parameter.
                    if (menuInfo != null)
                    {
                        String user_id = UserManager.getInstance().getToken();
                        String interest_id = "" + menuInfo.getInterestId();
                        SubscribeRequest request = new SubscribeRequest(10005, this);
                        request.setParams(user_id, interest_id, "circleindex.subscribe.group");
                        RequestManager.getInstance().addRequest(request);
                    }
                    else
                    {
                        // 圈子菜单还未返回，按钮恢复可点
                        subscribeButton.setClickable(true);
                    }

                }
                break;

            case R.id.circle_index_menu_imgBtn:

                // Example: role -1 shows the wait toast and then skips the popup, because the
                // second check needs a role of 0 or more.
                if (role == -1)
                {
                    Toast.makeText(context, "服务器又贪玩了，您的个人信息还未返回，请稍等...", Toast.LENGTH_SHORT).show();
                }
                if (role >= 0)
                {
                    if (UserManager.getInstance().getUser() != null)
                    {
                        // The popup is built by the menu reply. If that has not arrived, the same
                        // toast is shown and the click ends here, skipping the click event.
                        if (menuPopup == null)
                        {
                            Toast.makeText(context, "服务器又贪玩了，您的个人信息还未返回，请稍等...", Toast.LENGTH_SHORT).show();
                            break;
                        }

                        menuPopup.setRole(role);
                        int titleBarHeight;
                        // The popup is placed just under the bar: 47 dp plus the status bar, less
                        // a small offset. Example: at density 2 with a 48 px status bar the base
                        // is 94+48=142 px before space_5 is subtracted.
                        titleBarHeight = DensityUtils.dip2px(context, 47.0f) + LogUtils.getStatusBarHeight(context);
                        menuPopup.show(menuButton, titleBarHeight - getResources().getDimensionPixelOffset(R.dimen.space_5));

                        menuButton.setImageResource(R.drawable.title_bar_menu_selector);
                    }
                    else
                    {
                        // Logged-out users are sent to login with request code 900; on return
                        // onActivityResult sets role back to -1.
                        com.souyue.platform.utils.ActivityLauncher.startLogin(context, 900);
                    }
                }
                MobclickAgent.onEvent(context, "circle_menu_click");

                break;
            // 分享
            case R.id.circle_index_share_imgBtn:

                // Offline, a toast is shown and no share menu opens.
                if (!RequestManager.isNetworkAvailable(context))
                {
                    ToastHelper.makeText(context, R.string.neterror, Toast.LENGTH_SHORT);
                    ToastHelper.show();
                    break;
                }
                // The two codes that loadData sends to shareToWechat are offered only when a wx
                // app id is configured. Codes 7 and 4 have no branch in loadData, which builds the
                // content and then does nothing for them.
                shareTypes.clear();
                shareTypes.add(9);
                shareTypes.add(1);
                if (StringUtils.isNotEmpty(ShareConfig.wxAppId))
                {
                    shareTypes.add(2);
                    shareTypes.add(3);
                }
                shareTypes.add(7);
                shareTypes.add(4);
                shareTypes.add(11);
                shareTypes.add(12);
                sharePopup = new ShareMenu(context, this, shareTypes);
                sharePopup.show();
                break;
            case R.id.circle_index_search_imgBtn:
                JSClick clickInfo = new JSClick();
                // The keyword is URL-encoded before it is appended to the current-page address,
                // and the page opens in a half-screen dialog.
                String keyword2 = Uri.encode(keyword);
                String urlString = UrlConfig.S_CURRENT_PAGE + "" + keyword2;
                clickInfo.setUrl(urlString);
                DialogManager.getInstance().showDialog(context, DialogPlus.ScreenType.HALF, clickInfo);
                MobclickAgent.onEvent(context, "circle_search_click");
                break;
            case R.id.ll_btn_circle_new_enter_im:
                ActivityLauncher.toCircleIm(context, "" + srpId, interestTitle);
                break;
            case R.id.ll_btn_circle_new_enter_live:
                LiveManager.getInstance().enterLive(context, srpId, "");
                break;
            case R.id.ll_btn_circle_new_enter_circle_bar:
                // Opens the in-community screen for this circle with its id and title; the
                // remaining arguments are placeholders and 0L.
                InCommunityActivity.invoke(context,
                        "" + srpId, interestTitle, "", "", "", "", 0L);
                break;

            default:
                break;
        }

    }

    /**
     * 分享圈子
     * 
     * @param refreshList 分享菜单中选中的分享方式
     */
    @Override
    public void loadData(final int refreshList)
    {

        // A missing SD card stops the share with a toast; being offline stops it silently.
        if (!LogUtils.hasSdcard())
        {
            Toast.makeText(MainApplication.getInstance(), getString(R.string.sdcard_exist),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (!RequestManager.isNetworkAvailable(context))
        {
            return;
        }

        // The logo bitmap is read from the image loader's disk cache if the file is there. The
        // loader used here is not the one that preloaded the logo in memory.
        if (!TextUtils.isEmpty(interestLogo))
        {
            File file = PhotoUtils.getImageLoader().getDiskCache().get(interestLogo);
            if (file != null)
            {
                shareBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }

        String shareUrl = UrlConfig.HOST_LIVE_SHARE + "Widgetshare/circlelist?keyword=" + keyword + "" + srpId + "&userid=" + UserManager.getInstance().getUserId()
                + "&from=singlemessage&pfAppName=" + AppConfig.getAppName(context);

        // The same title serves as title and description and the logo url travels with it. The
        // content is kept in the shareContent field, and the switch below then routes it by share
        // code.
        ShareContent2 shareContent = new ShareContent2(interestTitle, shareUrl, shareBitmap, interestTitle,
                interestLogo);// 传入微信分享所需的标题和缩略图
        shareContent.setShortUrl(shortUrl);
        shareContent.setSrpId(srpId);
        shareContent.setKeyword(keyword);
        this.shareContent = shareContent;
        switch (refreshList)
        {
            case 1:
                WeiboShareHelper.getInstance();
                WeiboShareHelper.shareToWeibo(getActivity(), this.shareContent);
                break;
            case 2:
                // Both 2 and 3 send title plus description to shareToWechat and differ only in its
                // boolean flag.
                shareContent.setContent(interestTitle + "  " + interestDesc);
                ShareManager.getInstance().shareToWechat(shareContent, false);
                break;
            case 3:
                shareContent.setContent(interestTitle + "  " + interestDesc);
                ShareManager.getInstance().shareToWechat(shareContent, true);
                break;
            case 9:
                // Sharing into a circle needs a logged-in user whose userType is "1". Anyone else
                // is shown the login prompt instead.
                if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().userType().equals("1"))
                {
                    ActivityLauncher.toShareToCircle(context, interestId, true, interestLogo, interestTitle, null,
                            4, false, this.shareContent.getShareUrl(), String.valueOf(interestId));
                }
                else
                {
                    com.souyue.platform.utils.ActivityLauncher.showLogin(context, true);
                }
                break;
            case 11:
                ShareDialog sinaSdkShareDialog = ShareDialog.getInstance();
                sinaSdkShareDialog.share(getActivity(), shareContent);
                break;
            case 12:
                XSSender xsCilent = XSSender.getInstance();
                xsCilent.send(getActivity(), shareContent);
                break;
            default:
                break;
        }
    }

    /**
     * Returns null instead of throwing. Before searchResultSuccess hands the adapter its list,
     * getItem hits a null list and the exception is caught, and a bad position is caught the same
     * way.
     */
    public final SRPFragment getCurrentFragment()
    {
        SRPFragment fragment = null;
        try
        {
            fragment = (SRPFragment)pagerAdapter.getItem(viewPager.getCurrentItem());
        }
        catch (Exception ex)
        {
        }

        return fragment;
    }

    /**
     * Serves pages and titles straight from the lists it is given, by position, and has no state
     * of its own beyond those two references.
     */
    final class TabPagerAdapter extends FragmentPagerAdapter
    {

        /**
         * After setFragments this is the outer fragments list itself, not a copy, so page count
         * and order follow that list.
         */
        private List<SRPFragment> fragments;
        private List<String> titles;

        TabPagerAdapter(FragmentManager fm)
        {
            super(fm);

        }

        @Override
        public final Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        @Override
        public final int getCount()
        {
            return fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position)
        {
            return titles.get(position);
        }

        /**
         * Every page is reported as changed, so each notifyDataSetChanged, for example from the
         * font broadcast, makes the ViewPager recheck and redraw all pages.
         */
        @Override
        public final int getItemPosition(Object object)
        {
            return PagerAdapter.POSITION_NONE;
        }

        public final void setFragments(List<SRPFragment> fragments)
        {
            this.fragments = fragments;
        }

        public final void setTitles(List<String> titles)
        {
            this.titles = titles;
        }
    }

    @Override
    public void onResume()
    {
        // Unlike the menu handler, the red point here also needs role above 0, so a non-member
        // never sees it on resume.
        super.onResume();
        if (menuInfo != null)
        {
            if (menuInfo.getAtCount() + menuInfo.getFollowMyCount() > 0 && role > 0 && !UserManager.getInstance().getLoginState().equals("0"))
            {
                redPointImage.setVisibility(View.VISIBLE);
            }
            else
            {
                redPointImage.setVisibility(View.GONE);
            }
        }

        // 重置页面数据
        if (interestId != 0)
        {

            loadCircleInfo();
            // 请求是否是圈子成员
            CircleMemberRequest.send(this, UserManager.getInstance().getToken(), srpId);

        }

    }

    @Override
    public void onDestroy()
    {
        // If the receiver was never registered, unregisterReceiver throws; the exception is
        // printed and ignored.
        super.onDestroy();
        try
        {
            getActivity().unregisterReceiver(updateReceiver);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Closes the host activity with the right-slide animations.
     */
    public void onBackPressClick(View v)
    {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * 圈子菜单回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early only when the user is logged out and no pages were built. In every other
        // case the result goes on to the pages and the checks below.
        if (!LoginChecker.isLogin() && fragments.size() == 0)
        {
            return;
        }
        // Only EssencePostFragment and CircleBarFragment pages get the result forwarded, in tab
        // order.
        for (Fragment fragment : fragments)
        {
            if (fragment != null)
            {
                if (fragment instanceof EssencePostFragment || fragment instanceof CircleBarFragment)
                {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        Activity activity = getActivity();

        if (resultCode == activity.RESULT_OK)
        {
            // From the menu screen (1001): a quit always resets role to 0 and hides the red point,
            // and a quit with interestType 1 also closes the page.
            if (requestCode == 1001 && data != null)
            {
                boolean isQuit = data.getBooleanExtra("isQuit", false);
                int interestType = data.getIntExtra("interestType", 0);
                if (isQuit && interestType == 1)
                {
                    getActivity().finish();
                }
                if (isQuit)
                {
                    role = 0;
                    syncCircleState();
                    redPointImage.setVisibility(View.GONE);
                }
            }
            // From the menu (1002) the quit flag is read under the "isQuite" key. A quit closes a
            // private circle, and any quit, update or login otherwise resets the menu icon.
            if (requestCode == 1002 && data != null)
            { // 菜单返回 刷新

                boolean isUpdateSuccess = data.getBooleanExtra("isUpdateSuccess", false);
                boolean isLogin = data.getBooleanExtra("isLogin", false);
                boolean isQuit = data.getBooleanExtra("isQuite", false);
                if (isQuit)
                {
                    if (isPrivate)
                    {
                        getActivity().finish();
                    }
                    else
                    {
                        menuButton.setImageResource(R.drawable.title_bar_menu_selector);
                    }
                }
                else
                {
                    if (isUpdateSuccess || isLogin)
                    {
                        menuButton.setImageResource(R.drawable.title_bar_menu_selector);
                    }
                }
            }
            if (requestCode == 900)
            { // 登录返回后重新获取角色
                // The login started by the menu click (900) returns here with role set to -1,
                // which shows the wait toast until a new role arrives.
                role = -1;
            }
        }
        // 回调到kunlunjueFragment，刷新数据
        if (requestCode == 1)
        {
            // Results for request code 1 go only to a KunlunJueFragment on screen. A result that
            // is not OK or has no data is passed on as RESULT_CANCELED with null data.
            SRPFragment mFragment = getCurrentFragment();
            if (mFragment instanceof KunlunJueFragment)
            {

                if (resultCode == Activity.RESULT_OK && data != null)
                {
                    mFragment.onActivityResult(requestCode, resultCode, data);
                }
                else
                {
                    mFragment.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
                }
            }
        }
    }

    /**
     * Listens for the "update_font" broadcast and, once the adapter exists, makes the pager redraw
     * its pages. Other actions are ignored.
     */
    public class UpdateBroadCastRecever extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (pagerAdapter != null && "update_font".equals(action))
            {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

}
