/*
 * Builds the home screen title bar: up to three icon-and-label slots plus a search box, set up
 * from the application's tab config list, and routes taps on them to the matching screens.
 * bindFragment must run first. It calls loadTabs, which copies the config into three parallel
 * lists in reverse order, then fills the slots from those lists. It also colors the slots, adds a
 * hidden message badge for an im tab and hides parts according to the search style string. Taps
 * reach onClick through listeners on every nested container, and getTabIndex maps a tapped slot
 * back to its config entry.
 */
package com.veldania.souyue.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meelive.ingkee.sdk.plugin.InKeSdkPluginAPI;
import com.meelive.ingkee.sdk.plugin.entity.UserInfo;
import com.readystatesoftware.viewbadger.BadgeView;
import com.souyue.business.activity.BusinessCommunityActivity;
import com.souyue.business.activity.BusinessMainTabActivity;
import com.souyue.business.activity.BusinessOrgGuideActivity;
import com.souyue.business.activity.BusinessSnsActivity;
import com.souyue.platform.utils.ActivityLauncher;
import com.tuita.sdk.AppNameUtil;
import com.umeng.analytics.MobclickAgent;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.souyue.activity.SearchAllActivity;
import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.circle.activity.CDSBWebSrcActivity;
import com.veldania.souyue.live.LiveManager;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.utils.InvokeNavigator;
import com.veldania.souyue.utils.Navigator;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.ydypt.activity.SouyueTabActivity;
import com.veldania.souyue.ydypt.module.CloudingConfigBean;
import com.veldania.souyue.ydypt.module.CloudingConfigBean.CloudingTab;
import com.veldania.souyue.ydypt.utils.YdyptThemeUtils;
import com.zs.zssdk.ZSClickAgent;

import appconfig.AppConfig;

import hi.StatConfigBuilder;

import login.LoginChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import config.AppRouter;

import org.json.JSONException;
import org.json.JSONObject;

import statistics.ActionStatistics;

public class HomeTitleView extends RelativeLayout implements View.OnClickListener {
    
    /**
     * Filled by loadTabs in reverse config order and kept index-aligned with tabTypes and
     * tabIcons, so index i of each describes the tab shown in label slot i.
     */
    private LinkedList<String> tabNames; // 用于初始化标题栏条目名称(有序LinkedList)
    private LinkedList<String> tabTypes; // 用于初始化标题栏条目类型(有序LinkedList)
    private LinkedList<Integer> tabIcons; // 用于初始化标题栏条目图片资源ID(有序LinkedList)
    private Context context;
    private Fragment fragment;
    /**
     * First entry of the config list, set in bindFragment only when that list is non-empty; a tap
     * on the search box uses its UUID.
     */
    private CloudingConfigBean.CloudingTab currentTab;
    private BadgeView msgBadge;  // 消息提示"小圆点"
    public static final String mailUrl = MainActivity.MAIL_URL;

    /**
     * Each constructor keeps the context, which must be an Activity because openWebPage casts it
     * to one.
     */
    public HomeTitleView(Context context) {
        super(context);
        this.context = context;
    }

    public HomeTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HomeTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    // 绑定Fragment并初始化标题栏条目
    public final void bindFragment(Fragment fragment) {
        // Views are found through the fragment's activity, so the fragment must be attached and
        // these ids must exist in that activity's layout.
        this.fragment = fragment;

        if (isInEditMode()) {
            return;
        }
        // Starting from this view, every nested ViewGroup gets this as its click listener, which
        // is how the label containers and the search box reach onClick.
        setClickListeners(this);
        Activity activity = fragment.getActivity();
        // 搜索框样式
        String homeSearchModel = activity.getString(R.string.YdyptHeadSearchStyle);
        // Slot order is fixed: 0 search, 1 website, 2 subscribe. Tab i of the reversed lists goes
        // into slot i, so the config list must hold no more than three tabs.
        ArrayList<TextView> tv_titles = new ArrayList<>();
        tv_titles.add((TextView) activity.findViewById(R.id.ico_home_title_search));
        tv_titles.add((TextView) activity.findViewById(R.id.ico_home_title_website));
        tv_titles.add((TextView) activity.findViewById(R.id.ico_home_title_subcribe));
        HomeTitleView homeTitle = (HomeTitleView) activity.findViewById(R.id.title_layout);

        ArrayList<CloudingTab> tabTabList = MainApplication.getInstance().getTitleConfigList();
        if (tabTabList.size() != 0) {
            currentTab = tabTabList.get(0);
        }
        loadTabs(tabTabList);
        // 获取标题区域颜色配置
        String titleColor = AppRouter.getString(R.string.ydyptTitleColor);
        // The color index size-1-i undoes the reversal, so color j belongs to config entry j: with
        // three tabs, slot 0 gets color 2. The list needs at least as many colors as there are
        // tabs.
        ArrayList<Integer> titleColorList = StringUtils.parseColorList(
                titleColor);
        if (tabNames != null) {
            for (int i = 0; i < tabNames.size(); i++) {
                tv_titles.get(i).setTag(tabTypes.get(i));
                tv_titles.get(i).setText(tabNames.get(i)); // 设置tab上的label
                // An im tab gets a hidden badge anchored to its label, which updateMsgCount later
                // shows or hides. The type was also stored as the label's tag for onClick.
                if (tabTypes.get(i).equalsIgnoreCase("im")) {
                    this.msgBadge = new BadgeView(context, tv_titles.get(i)); //新建消息提示小圆点
                    this.msgBadge.setTextSize(8);
                    this.msgBadge.setMaxEms(3);
                    this.msgBadge.setSingleLine(true);
                    this.msgBadge.setBadgeMargin(1, 1);
                    this.msgBadge.hide();
                }
                tv_titles.get(i).setTextColor(titleColorList.get(tabNames.size()-1-i));
                Drawable drawable = context.getResources().getDrawable(
                        tabIcons.get(i));
                // setCompoundDrawables draws with the bounds as set, so they are sized to the
                // drawable's minimum size before the icon is placed above the label.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tv_titles.get(i).setCompoundDrawables(null, drawable, null, null);
                tv_titles.get(i).setVisibility(View.VISIBLE);
            }
        }
        final View title_userlevel = activity.findViewById(R.id.ll_userlevel);
        final LinearLayout rl_bg_search = (LinearLayout) activity.findViewById(R.id.input_bg_view);
        YdyptThemeUtils.setHeadBackground(homeTitle);
        // Style 1 hides the search box; 2 hides every label; 3 hides every label and the user
        // level view; 4 hides the last used slot and the user level view; 5 hides only the last
        // used slot. Any other value changes nothing. With three tabs the last used slot is
        // subscribe, which holds config entry 0.
        if (homeSearchModel.equals("1")) {
            rl_bg_search.setVisibility(GONE);
        } else if (homeSearchModel.equals("2")) {
            for (TextView tv_item : tv_titles) {
                tv_item.setVisibility(GONE);
            }
        } else if (homeSearchModel.equals("3")) {
            title_userlevel.setVisibility(GONE);
            for (TextView tv_item : tv_titles) {
                tv_item.setVisibility(GONE);
            }
        } else if (homeSearchModel.equals("4")) {
            tv_titles.get(tabNames.size() - 1).setVisibility(GONE);
            title_userlevel.setVisibility(GONE);
        } else if (homeSearchModel.equals("5")) {
            tv_titles.get(tabNames.size() - 1).setVisibility(GONE);
        }
    }

    private void loadTabs(ArrayList<CloudingTab> tabList) {
        // Recreated on each call and filled with addFirst, so config [A, B, C] becomes [C, B, A];
        // a null list leaves all three empty.
        tabNames = new LinkedList<>();
        tabTypes = new LinkedList<>();
        tabIcons = new LinkedList<>();

        String packageName = MainApplication.getInstance().getPackageName();
        if (tabList != null) {
            for (CloudingTab tab : tabList) {
                tabNames.addFirst(tab.getTabName());
                tabTypes.addFirst(tab.getTabType());
                String imgName = tab.getTabImage();
                // The image name is cut before its first dot, so tab_mail.png gives tab_mail, and
                // is then looked up as a drawable of the app package. The name must contain a dot
                // for substring to succeed, and getIdentifier gives 0 when no drawable matches.
                imgName = imgName.substring(0, imgName.indexOf("."));
                int resId = context.getResources().getIdentifier(imgName, "drawable", packageName);
                tabIcons.addFirst(resId);
            }
        }
    }

    // 遍历所有子View设置OnClickListener
    private void setClickListeners(ViewGroup group) {
        // Only ViewGroup children get the listener and are searched further; labels and other
        // plain views are not clickable by default, so their taps go to the enclosing container.
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof ViewGroup) {
                view.setOnClickListener(this);
                setClickListeners((ViewGroup) view);
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onClick(View v) {
        // The search box ids go straight to the search page with currentTab's UUID, so
        // bindFragment must have run with a non-empty config. Other containers are told apart by
        // their first child: a TextView label carries the tab type as its tag, while a nested
        // ViewGroup is checked only for im.
        if (R.id.input_bg_view == v.getId() || R.id.search_channel == v.getId()) {
            Log.i("life", "进入搜索页面");
            SearchAllActivity.invoke(context, currentTab.getTabUUID());
        } else if (((ViewGroup) v).getChildAt(0) instanceof TextView) {
            String type = ((TextView) ((ViewGroup) v).getChildAt(0)).getTag().toString();
            // This local shadows the field: it is the config entry of the tapped slot, found by
            // getTabIndex undoing the reversal.
            CloudingTab currentTab = MainApplication.getInstance().getTitleConfigList().get(getTabIndex(v));
            if (TextUtils.isEmpty(type)) {
                return;
            }
            // 搜索
            if ("search".equalsIgnoreCase(type)) {
                // Search, website and subscribe each open their page first, then report the click
                // three ways: a JSON event of the form {event: click, info: {object_id}} to
                // ActionStatistics, the same object_id to ZSClickAgent, and a separate event name
                // to MobclickAgent.
                InvokeNavigator.invoke(1, this.context, currentTab.getTabUUID());
                // 埋点 "首页"-"搜索"
                JSONObject event = new JSONObject();
                try {
                    event.put("event", "click");
                    JSONObject info = new JSONObject();
                    info.put("object_id", "homepage.search");
                    event.put("info", info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ActionStatistics.report(
                        new StatConfigBuilder(MainApplication.getInstance()).build(), event);
                HashMap<String, String> attributes = new HashMap<String, String>();  // 统计
                attributes.put("object_id", "homepage.search");
                ZSClickAgent.onEvent(MainApplication.getInstance(),"click",attributes);

                MobclickAgent.onEvent(MainApplication.getInstance(),
                        "home_search");
            }
            // 网站
            else if ("webAddress".equalsIgnoreCase(type)) {
                // web_nav is joined directly to pfAppName=, so it must already end with a query
                // separator.
                InvokeNavigator.invokeWithType(6, this.context, UrlConfig.web_nav
                        + "pfAppName=" + AppNameUtil.getAppName(MainApplication.getInstance()), "url");
                // 埋点 "首页" - "网址"
                JSONObject event = new JSONObject();
                try {
                    event.put("event", "click");
                    JSONObject info = new JSONObject();
                    info.put("object_id", "homepage.website");
                    event.put("info", info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ActionStatistics.report(
                        new StatConfigBuilder(MainApplication.getInstance()).build(), event);
                HashMap<String, String> attributes = new HashMap<String, String>();  // 统计
                attributes.put("object_id", "homepage.website");
                ZSClickAgent.onEvent(MainApplication.getInstance(),"click",attributes);

                MobclickAgent.onEvent(MainApplication.getInstance(),
                        "home_web_address");
            }
            // 订阅
            else if ("subscribe".equalsIgnoreCase(type)) {
                InvokeNavigator.invoke(8, this.context, "2131362670");
                // 埋点 "首页"-"订阅"
                JSONObject event = new JSONObject();
                try {
                    event.put("event", "click");
                    JSONObject info = new JSONObject();
                    info.put("object_id", "homepage.subscribe");
                    event.put("info", info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ActionStatistics.report(
                        new StatConfigBuilder(MainApplication.getInstance()).build(), event);
                HashMap<String, String> attributes = new HashMap<String, String>();  // 统计
                attributes.put("object_id", "homepage.subscribe");
                ZSClickAgent.onEvent(MainApplication.getInstance(),"click",attributes);

                MobclickAgent.onEvent(MainApplication.getInstance(),
                        "home_subscribe_click");
            }
            // 新闻
            else if ("news".equalsIgnoreCase(type)) {
                Navigator.openNews(context);
            }
            // 邮箱
            else if ("mail".equalsIgnoreCase(type)) {
                // Mail and interactWeb both call openWebPage with page type interactWeb and the
                // tapped tab's name as title; mail uses the fixed mailUrl, and interactWeb uses
                // the tab's own URL.
                openWebPage(HomeTitleView.mailUrl, "interactWeb", currentTab.getTabName());
            } else if ("interactWeb".equalsIgnoreCase(type)) {
                openWebPage(currentTab.getTabUrl(), "interactWeb", currentTab.getTabName());
            }
            // 兴趣
            else if ("interest".equalsIgnoreCase(type)) {
                Navigator.openInterest(context,
                        currentTab.getInterest_srpId(),
                        currentTab.getInterest_keyword(),
                        currentTab.getInterest_keyword(),
                        "",
                        currentTab.getWidget_md5());
            }
            // 我的
            else if ("my".equalsIgnoreCase(type)) {
                Navigator.openTab(context, null, 1);
            }
            // 发现
            else if ("discover".equalsIgnoreCase(type)) {
                // When AppConfig does not allow the discover page, the tap falls back to
                // Navigator.openTab with argument 2.
                if (AppConfig.showDiscoverPage(context)) {
                    Navigator.openDiscover(context);
                } else {
                    Navigator.openTab(context, null, 2);
                }
            } else if ("im".equalsIgnoreCase(type)) {
                Navigator.openTab(context, null, 3);
            }
            // 混合模块
            else if ("mixed".equalsIgnoreCase(type)) {
                Intent intent = new Intent();
                intent.setClass(context, SouyueTabActivity.class);
                intent.putExtra("ModuleUuid", currentTab.getTabUUID());
                intent.putExtra("ModuleTitle", currentTab.getTabName());
                intent.putExtra("ModuleUrl", currentTab.getTabUrl());
                intent.putExtra("Type", 0);
                context.startActivity(intent);
            }
            // 签到
            else if ("qiandao".equalsIgnoreCase(type)) {
                // The sign-in page needs a logged-in user; otherwise the login screen opens
                // instead.
                if (LoginChecker.isLoggedIn()) {
                    Navigator.openSignIn(context, currentTab.getTabName());
                } else {
                    ActivityLauncher.openLogin(context, true);
                }
            }
            // 直播
            else if ("platlive".equalsIgnoreCase(type)) {
                // Passes the current user's id, token and name to LiveManager before starting it.
                LiveManager.setUser(UserManager.getInstance().getUserId(), UserManager.getInstance().getToken(), UserManager.getInstance().getUserName());
                LiveManager.getInstance().start(context);
            } else if ("inke".equalsIgnoreCase(type)) {
                // Starts the plugin with fixed UserInfo values rather than the logged-in user's
                // data.
                UserInfo user = new UserInfo();
                user.uId = "10045";
                user.nickname = "demo_user";
                user.sex = 0;
                user.portrait = "http://images.example/selfcreate/default/default_9.jpg!sy";
                InKeSdkPluginAPI.start(context, user, "");

            }
            // 社区
            else if ("community".equalsIgnoreCase(type)) {
                Navigator.openCommunity(context);
            }
            // 头条
            else if ("headline".equalsIgnoreCase(type)) {
                Navigator.openHeadline(context, "");
            }
            else if ("orgIndex".equalsIgnoreCase(type)) { // 机构主页
                BusinessCommunityActivity.invoke(context, "", "", "", AppNameUtil.getAppName(MainApplication.getInstance()));
            } else if ("orgList".equalsIgnoreCase(type)) { // 机构列表
                BusinessSnsActivity.invoke(context);
            }
            else if ("jiheOrgIndex".equalsIgnoreCase(type)) {
                BusinessMainTabActivity.invoke(context);
            }
            // 机构引导页
            else if ("orgguide".equalsIgnoreCase(type)) {
                BusinessOrgGuideActivity.invoke(context);
            }
        } else if (((ViewGroup) v).getChildAt(0) instanceof ViewGroup) {
            // Here the label sits one level deeper. A null tag does nothing, and only an im tag
            // acts, opening the tab with argument 3 as the im label branch does.
            Object obj = ((ViewGroup) ((ViewGroup) v).getChildAt(0)).getChildAt(0).getTag();
            if (obj != null) {
                String msgType = obj.toString();
                MainApplication.getInstance().getTitleConfigList().get(getTabIndex(v));
                if (!TextUtils.isEmpty(msgType) && "im".equalsIgnoreCase(msgType)) {
                    Navigator.openTab(context, null, 3);
                }
            }
        }
    }

    /**
     * Maps a tapped container back to its config index from the id of its label, which is the
     * first child or, when that is a ViewGroup, the first grandchild. Because slots hold the
     * config reversed, search gives tabSize-1, website tabSize-2 and subscribe tabSize-3; with
     * three tabs that is 2, 1 and 0. A null view or any other id gives 0.
     */
    @SuppressWarnings("ResourceType")
    private static int getTabIndex(View view) {
        if (view == null) {
            return 0;
        }
        int tabSize = MainApplication.getInstance().getTitleConfigList().size();
        int index = 0;
        int id;
        if (((ViewGroup) view).getChildAt(0) instanceof TextView) {
            id = ((ViewGroup) view).getChildAt(0).getId();
        } else {
            id = ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(0).getId();
        }
        switch (id) {
            case R.id.ico_home_title_search:
                index = tabSize - 1;
                break;
            case R.id.ico_home_title_website:
                index = tabSize - 2;
                break;
            case R.id.ico_home_title_subcribe:
                index = tabSize - 3;
                break;
        }

        return index;
    }

    // 打开网页
    private void openWebPage(String url, String type, String title) {
        // Uses CDSBWebSrcActivity when AppConfig.isCdsb() is true and WebSrcViewActivity
        // otherwise; both get the URL, page type and title as the source_url, page_type and
        // web_title extras.
        Intent intent1;
        if (AppConfig.isCdsb()) {
            intent1 = new Intent(context,
                    CDSBWebSrcActivity.class);
        } else {
            intent1 = new Intent(context,
                    WebSrcViewActivity.class);
        }
        intent1.putExtra("source_url", url);
        intent1.putExtra("page_type", type);
        intent1.putExtra("web_title", title);
        // overridePendingTransition must follow startActivity directly for the slide animation to
        // apply to this launch, and it needs context to be an Activity.
        context.startActivity(intent1);
        ((Activity) context).overridePendingTransition(
                R.anim.left_in, R.anim.left_out);
    }

    // 更新消息提示小圆点
    public final void updateMsgCount(int total) {
        // Without an im tab, bindFragment never creates the badge, so the call does nothing.
        // Counts over 99 show 99+, so 150 shows 99+ and 42 shows 42; zero or a negative count
        // hides the badge.
        if (this.msgBadge == null) return;
        if (total > 0) {
            if (total > 99) {
                this.msgBadge.setText("99+");
            } else {
                this.msgBadge.setText(String.valueOf(total));
            }
            this.msgBadge.show();
        } else {
            this.msgBadge.hide();
        }
    }

    String userFields[] = {"userid", "nickname", "head"};
    public static final Uri usersUri = Uri.parse("content://com.witcool.provider.users/users");
}
