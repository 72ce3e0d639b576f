/*
 * Robolectric tests cover MainActivity's home tab and the screens it opens, against an in-process
 * replacement server started for each test; only tests that need a user sign in. openHome builds
 * the activity, settles the server and clicks ball 0 of the ball bar, returning that ball's page,
 * whose pull-to-refresh list holds SearchResultItem rows from position 1, after the header. Taps
 * go through performClick or performItemClick, and the started intent is taken from the shadow
 * activity, so each check sees only the most recent launch. Web balls are checked through the last
 * URL loaded into their CGridWebView and by calling its JavaScript interface directly with JSON
 * strings. Title-item tests rewrite the application's title config list, which is shared state,
 * before they open home.
 */
package com.veldania.souyue.ydypt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.souyue.business.activity.BusinessCommunityActivity;
import com.souyue.business.activity.BusinessMainTabActivity;
import com.souyue.business.activity.BusinessOrgGuideActivity;
import com.souyue.business.activity.BusinessSnsActivity;
import com.souyue.platform.activity.DiscoverActivity;
import com.souyue.platform.activity.LoginActivity;
import com.tuita.sdk.AppNameUtil;
import com.tuita.sdk.TuitaIMManager;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.GCTV.activity.GCTVHomeActivity;
import com.veldania.souyue.GCTV.activity.GCTVSearchActivity;
import com.veldania.souyue.R;
import com.veldania.souyue.TestServer;
import com.veldania.souyue.activeshow.activity.InCommunityActivity;
import com.veldania.souyue.activeshow.fragment.CommunityFragment;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.souyue.activity.SRPActivity;
import com.veldania.souyue.activity.SendBlogActivity;
import com.veldania.souyue.activity.SearchAllActivity;
import com.veldania.souyue.activity.SpecialTopicActivity;
import com.veldania.souyue.activity.SubscribeListActivity;
import com.veldania.souyue.activity.YaoWenActivity;
import com.veldania.souyue.circle.activity.DetailActivity;
import com.veldania.souyue.circle.activity.CircleIndexActivityNew;
import com.veldania.souyue.circle.activity.DetailModuleActivity;
import com.veldania.souyue.fragment.MyFragmentTabHost;
import com.veldania.souyue.module.DetailItem;
import com.veldania.souyue.module.SearchResultItem;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.souyue.utils.PrefsUtil;
import com.veldania.souyue.ydypt.activity.SouyueTabActivity;
import com.veldania.souyue.ydypt.module.CloudingConfigBean.CloudingTab;
import com.veldania.souyue.ydypt.ui.view.BallBar;
import com.veldania.souyue.ydypt.ui.view.CSouyueTabInner;
import com.veldania.souyue.ydypt.ui.webview.CGridWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SouyueTabFragmentTest {
    /**
     * Server whose store the tests edit before opening screens and read afterward to check
     * requests.
     */
    private ReplacementServer server;
    /**
     * Activity from the latest openHome; the tap helpers read started intents from its shadow.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // No sign-in here, so a test runs signed out unless it signs in before openHome.
        server = TestServer.start();
    }

    /** Opens the app; the home tab is its first tab and shows its first ball. */
    private CSouyueTabInner openHome() {
        // setupActivity runs the activity through create, start and resume before the server is
        // settled.
        activity = Robolectric.setupActivity(MainActivity.class);
        TestServer.settle();
        return ball(0);
    }

    private CSouyueTabInner ball(int index) {
        BallBar bar = (BallBar) activity.findViewById(R.id.ball_bar);
        // Clicking the bar's child view selects that ball, and the settle lets its page load; the
        // page index matches the child index.
        bar.getChildAt(index).performClick();
        TestServer.settle();
        return bar.getPage(index);
    }

    private static PullToRefreshListView pullList(CSouyueTabInner page) {
        return (PullToRefreshListView) page.findViewById(R.id.pull_to_refresh_list);
    }

    private static ListView list(CSouyueTabInner page) {
        return pullList(page).getRefreshableView();
    }

    /** The row's item; rows start at list position 1, after the pull header. */
    private static SearchResultItem row(ListView list, int position) {
        return (SearchResultItem) list.getItemAtPosition(position);
    }

    private static int rows(ListView list) {
        // Counts data rows only; for example, 12 adapter entries with one header and one footer
        // give 10.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private Intent tapRow(ListView list, int position) {
        // A null view is enough for the item click listener; the position is also passed as the
        // id.
        list.performItemClick(null, position, position);
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    private Intent tapTitle(int id) {
        ((android.view.View) activity.findViewById(id).getParent()).performClick();
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    private CGridWebView webBall() {
        // Ball 1 on the home bar is a web ball, and its page holds the cover web view.
        return (CGridWebView) ball(1).findViewById(R.id.cover_webview);
    }

    private static String loaded(CGridWebView webView) {
        return Shadows.shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void homeTabShowsTheTitleItemsAndTheFirstBallsList() {
        ListView list = list(openHome());
        // The title views hold the config's items in reverse: the last one first.
        assertEquals("消息", ((TextView) activity.findViewById(R.id.ico_home_title_search)).getText().toString());
        assertEquals("搜索", ((TextView) activity.findViewById(R.id.ico_home_title_subcribe)).getText().toString());
        // Three children on the bar means three balls came from the server config.
        assertEquals(3, ((BallBar) activity.findViewById(R.id.ball_bar)).getChildCount());
        assertEquals(10, rows(list));
        // Position 1 is the first data row, after the pull header.
        assertEquals("推荐新闻 1", row(list, 1).title());
    }

    @Test
    public void rowAndChannelTapsOpenTheirTargets() {
        ListView list = list(openHome());
        Intent intent = tapRow(list, 1);
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // the row's post is a stored one: the page shows its circle
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        TestServer.settle();
        assertEquals("要闻", ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
        intent = tapRow(list, 2);
        assertEquals(DetailModuleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("推荐新闻 2", ((DetailItem) intent.getSerializableExtra("SearchResultItem")).getTitle());
        // Opening a row also marks its item as read.
        assertTrue(row(list, 2).hasRead());
        assertEquals("关键词3", tapRow(list, 3).getStringExtra("keyword"));
        intent = tapRow(list, 4);
        assertEquals(SpecialTopicActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://news.example/item/4", intent.getStringExtra("url"));
        // The first tap on row 3 was consumed above, so this second tap checks which screen the
        // keyword launch targets.
        assertEquals(SRPActivity.class.getName(), tapRow(list, 3).getComponent().getClassName());

        intent = tapChannel(list, 5);
        assertEquals(YaoWenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("要闻", intent.getStringExtra("interest_name"));
        // A "兴趣圈圈吧" row's channel is its circle; a channel without an id is its keyword's SRP.
        intent = tapChannel(list, 2);
        assertEquals(CircleIndexActivityNew.class.getName(), intent.getComponent().getClassName());
        assertEquals("srp_2", intent.getStringExtra("srp_id"));
        assertEquals("摄影", intent.getStringExtra("interest_name"));
        // Row 1's channel has no id, so its tap opens the search-result screen for the row's
        // keyword.
        assertEquals(SRPActivity.class.getName(), tapChannel(list, 1).getComponent().getClassName());
    }

    private Intent tapChannel(ListView list, int position) {
        // Builds a detached row view and clicks its channel view; this works because the click
        // listener is set while the row view is built.
        list.getAdapter().getView(position, null, list).findViewById(R.id.item_channel).performClick();
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aRowsChannelShowsTheChannelsNewsWhoseRowsOpenTheirPosts() {
        Intent intent = tapChannel(list(openHome()), 5);
        YaoWenActivity channel = Robolectric.buildActivity(YaoWenActivity.class, intent).setup().get();
        TestServer.settle();
        assertEquals("要闻", ((TextView) channel.findViewById(R.id.module_title)).getText().toString());
        // The channel screen has its own ball bar, and its first page lists the channel's news.
        ListView news = list(((BallBar) channel.findViewById(R.id.ball_bar)).getPage(0));
        assertEquals(2, rows(news));
        // Position 2 is the second row after the header.
        news.performItemClick(null, 2, 2);
        Intent detail = Shadows.shadowOf(channel).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("雪山日照金山", ((DetailItem) detail.getSerializableExtra(DetailActivity.EXTRA_ITEM)).getTitle());
    }

    @Test
    public void loadMoreAddsTheNextPageAndPullReloadsTheFirst() {
        CSouyueTabInner page = openHome();
        ListView list = list(page);
        // The first visible position 4 plus 8 visible rows reaches the total of 12, so the list is
        // at its end, and the idle state that follows triggers loading the next page.
        page.onScroll(list, 4, 8, 12);
        page.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.settle();
        // 13 rows means the next page added 3 rows to the first 10.
        assertEquals(13, rows(list));
        assertEquals("推荐新闻 13", row(list, 13).title());
        // Position 14 comes after the header and 13 rows, which is the footer, now showing the
        // end-of-list text.
        assertEquals(activity.getString(R.string.foot_end), ((TextView) list.getAdapter().getView(14, null, list)).getText().toString());

        // After the first store item is removed, the refresh shows 10 rows starting at item 2, so
        // a refresh replaces the list instead of appending to it.
        server.getStore().getAsJsonArray("homeItems").remove(0);
        pullList(page).setRefreshing();
        TestServer.settle();
        assertEquals(10, rows(list));
        assertEquals("推荐新闻 2", row(list, 1).title());
        // The pull header is reset once the reply arrives.
        assertFalse(pullList(page).isRefreshing());
    }

    @Test
    public void notInterestedRemovesTheRowOnTheServerAndOnScreen() {
        TestServer.signIn("zhangsan", "123456");
        CSouyueTabInner page = openHome();
        ListView list = list(page);
        // The first row is at list position 1, after the pull header.
        list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.item_uninterest).performClick();
        // Clicking the popup's content confirms the not-interested choice.
        Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().performClick();
        TestServer.settle();
        // A further second of looper time lets delayed work after the reply run before the rows
        // are counted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(9, rows(list));
        assertEquals("推荐新闻 2", row(list, 1).title());
        JsonArray uninterest = server.getStore().getAsJsonArray("homeUninterest");
        // The server stored the removed row's URL as the first not-interested entry.
        assertEquals("http://news.example/item/1", uninterest.get(0).getAsJsonObject().get("url").getAsString());

        // A refresh does not bring the removed row back, because the server filters it.
        pullList(page).setRefreshing();
        TestServer.settle();
        assertEquals("推荐新闻 2", row(list, 1).title());
    }

    @Test
    public void titleItemsOpenTheirScreens() {
        CloudingTab mixed = new Gson().fromJson("{\"tabName\": \"专题汇\", \"tabType\": \"mixed\", \"tabImage\": \"ico_title_im.png\","
                + " \"tabUUID\": \"module_a\", \"tabUrl\": \"http://pages.example/module_a\"}", CloudingTab.class);
        // The list's set returns the element it replaces, and that element is kept so the finally
        // block can put it back in the shared config; index 1 is the item shown in
        // ico_home_title_website.
        CloudingTab live = MainApplication.getInstance().getTitleConfigList().set(1, mixed);
        try {
            openHome();
            Intent intent = tapTitle(R.id.ico_home_title_subcribe);
            assertEquals(SearchAllActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("home", intent.getStringExtra("uuid"));
            // The search channel view also opens search with uuid home.
            activity.findViewById(R.id.search_channel).performClick();
            assertEquals("home", Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("uuid"));

            intent = tapTitle(R.id.ico_home_title_website);
            assertEquals(SouyueTabActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("module_a", intent.getStringExtra("ModuleUuid"));
            assertEquals("专题汇", intent.getStringExtra("ModuleTitle"));

            // The mixed-module screen shows its module: its title and its first ball's list.
            SouyueTabActivity module = Robolectric.buildActivity(SouyueTabActivity.class, intent).setup().get();
            TestServer.settle();
            assertEquals("专题汇", ((TextView) module.findViewById(R.id.module_title)).getText().toString());
            BallBar bar = (BallBar) module.findViewById(R.id.ball_bar);
            assertEquals(2, bar.getChildCount());
            assertEquals(3, rows(list(bar.getPage(0))));
            // The module screen refuses a switch to the MY tab.
            assertFalse(module.canSwitchToTab("MY"));
        } finally {
            // Putting the old element back keeps later tests in this run from seeing the mixed
            // item.
            MainApplication.getInstance().getTitleConfigList().set(1, live);
        }
    }

    /** Opens the home tab with title items of these types, in config order (shown in reverse), each named after its type. */
    private void openHomeWithTitles(String... types) {
        ArrayList<CloudingTab> titles = MainApplication.getInstance().getTitleConfigList();
        // The shared list is cleared and refilled before openHome reads it; title views are filled
        // from the end, so the last type goes to ico_home_title_search, the one before to website,
        // and the one before that to subcribe.
        titles.clear();
        for (String type : types) {
            // Every item gets the same image, srp id, keyword and md5, with its name, uuid and URL
            // path all set to its type.
            titles.add(new Gson().fromJson("{\"tabName\": \"" + type + "\", \"tabType\": \"" + type
                    + "\", \"tabImage\": \"ico_title_search.png\", \"tabUUID\": \"" + type + "\", \"tabUrl\": \"http://pages.example/"
                    + type + "\", \"interest_srpId\": \"srp_1\", \"interest_keyword\": \"摄影\", \"widget_md5\": \"md5_1\"}",
                    CloudingTab.class));
        }
        openHome();
    }

    private String tapTitleFor(int id) {
        Intent intent = tapTitle(id);
        // Null when the tap started no activity, as for items that only switch tabs or log.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Message of the last log entry under the tag; with no entry for the tag, the lookup
        // throws.
        return logs.get(logs.size() - 1).msg;
    }

    private String currentTab() {
        // Settles first so that a tab switch caused by a tap has run before the tag is read.
        TestServer.settle();
        return ((MyFragmentTabHost) activity.findViewById(R.id.tab_host)).getCurrentTabTag();
    }

    @Test
    public void theOtherTitleItemTypesOpenTheirTargets() {
        openHomeWithTitles("webAddress", "subscribe", "qiandao");
        Intent intent = tapTitle(R.id.ico_home_title_subcribe);
        // The webAddress item opens the web navigation page with the app name added as pfAppName.
        assertEquals(UrlConfig.web_nav + "pfAppName=" + AppNameUtil.getAppName(activity), intent.getStringExtra("source_url"));
        assertEquals("url", intent.getStringExtra("page_type"));
        intent = tapTitle(R.id.ico_home_title_website);
        assertEquals(SubscribeListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2131362670, intent.getIntExtra("nav_index", 0));
        // Signed out, the qiandao item opens login instead of its page.
        assertEquals(LoginActivity.class.getName(), tapTitleFor(R.id.ico_home_title_search));

        TestServer.signIn("zhangsan", "123456");
        openHomeWithTitles("mail", "interactWeb", "qiandao");
        intent = tapTitle(R.id.ico_home_title_subcribe);
        assertEquals(MainActivity.MAIL_URL, intent.getStringExtra("source_url"));
        assertEquals("mail", intent.getStringExtra("web_title"));
        assertEquals("http://pages.example/interactWeb", tapTitle(R.id.ico_home_title_website).getStringExtra("source_url"));
        intent = tapTitle(R.id.ico_home_title_search);
        // Signed in, the qiandao item opens the sign-in page with its type as the web title.
        assertEquals(UrlConfig.signIn, intent.getStringExtra("source_url"));
        assertEquals("qiandao", intent.getStringExtra("web_title"));

        openHomeWithTitles("interest", "discover", "my");
        intent = tapTitle(R.id.ico_home_title_subcribe);
        assertEquals(CircleIndexActivityNew.class.getName(), intent.getComponent().getClassName());
        assertEquals("srp_1", intent.getStringExtra("srp_id"));
        assertEquals("md5_1", intent.getStringExtra("md5"));
        assertEquals(DiscoverActivity.class.getName(), tapTitleFor(R.id.ico_home_title_website));
        // The my item starts no activity; it switches the main tab to MY.
        assertNull(tapTitleFor(R.id.ico_home_title_search));
        assertEquals("MY", currentTab());

        openHomeWithTitles("orgIndex", "orgList", "jiheOrgIndex");
        assertEquals(BusinessCommunityActivity.class.getName(), tapTitleFor(R.id.ico_home_title_subcribe));
        assertEquals(BusinessSnsActivity.class.getName(), tapTitleFor(R.id.ico_home_title_website));
        assertEquals(BusinessMainTabActivity.class.getName(), tapTitleFor(R.id.ico_home_title_search));

        // News, headlines and the Inke plug-in have no screen in this build: they only log.
        openHomeWithTitles("news", "headline", "inke");
        assertNull(tapTitleFor(R.id.ico_home_title_subcribe));
        assertEquals("no news screen in this build", lastLog("Navigator"));
        assertNull(tapTitleFor(R.id.ico_home_title_website));
        assertEquals("no headline screen in this build", lastLog("Navigator"));
        assertNull(tapTitleFor(R.id.ico_home_title_search));
        // These types start nothing; each tap writes only a log line, checked through its tag.
        assertEquals("no live plug-in in this build; user 10045", lastLog("InKeSdkPluginAPI"));

        // With two items only ico_home_title_website and ico_home_title_search are filled, since
        // the views are filled from the end.
        openHomeWithTitles("orgguide", "community");
        assertEquals(BusinessOrgGuideActivity.class.getName(), tapTitleFor(R.id.ico_home_title_website));
        assertNull(tapTitleFor(R.id.ico_home_title_search));
        assertEquals("COMMUNITY", currentTab());
    }

    @Test
    public void theMessageItemCountsTheUnreadMessagesAndOpensTheChatTab() {
        TestServer.signIn("zhangsan", "123456");
        openHome();
        // The message item is the config's last, in the first title view, wrapped with its badge.
        TextView messages = (TextView) activity.findViewById(R.id.ico_home_title_search);
        // The badge is the second child of the title view's parent.
        TextView badge = (TextView) ((ViewGroup) messages.getParent()).getChildAt(1);
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        JsonObject message = new JsonObject();
        message.addProperty("myid", 1001);
        message.addProperty("chatType", 0);
        message.addProperty("chatId", 1003);
        message.addProperty("sendId", 1003);
        message.addProperty("type", 0);
        message.addProperty("text", "到了吗？");
        // Feeds an incoming chat message for user 1001 to the IM manager, which raises the unread
        // badge from 3 to 4.
        TuitaIMManager.getInstance(activity).receive(message);
        TestServer.settle();
        assertEquals("4", badge.getText().toString());

        ((View) messages.getParent().getParent()).performClick();
        TestServer.settle();
        assertEquals("IM", MainActivity.mCurTab);
    }

    @Test
    public void aWebBallLoadsItsAddressWithTheUserParameters() {
        TestServer.signIn("zhangsan", "123456");
        openHome();
        String url = loaded(webBall());
        // The wifi value in the middle is not fixed, so only the prefix and the suffix with the
        // user's token are checked.
        assertTrue(url, url.startsWith("http://pages.example/hot?from=home&userid=1001&anonymous=1&wifi="));
        assertTrue(url, url.endsWith("&token=tk-1001"));
    }

    @Test
    public void theSpecialWebBallAndTheMasterNewsBallLoadTheirPages() {
        // Balls appended here sit at bar indexes 3 and 4, after the three configured balls.
        JsonArray balls = server.getStore().getAsJsonObject("homeBalls").getAsJsonArray("home");
        balls.add(new Gson().fromJson("{\"id\": 4, \"title\": \"特别\", \"category\": \"special\", \"url\": \"http://pages.example/special?from=home\"}", JsonObject.class));
        balls.add(new Gson().fromJson("{\"id\": 5, \"title\": \"名家\", \"category\": \"masternews\"}", JsonObject.class));
        // An item tagged with ballId 5 fills the master news ball's list.
        server.getStore().getAsJsonArray("homeItems").add(new Gson().fromJson(
                "{\"id\": 501, \"ballId\": 5, \"title\": \"名家说 1\", \"category\": \"新闻搜索\", \"url\": \"http://news.example/master/1\"}", JsonObject.class));
        TestServer.signIn("zhangsan", "123456");
        openHome();
        String url = loaded((CGridWebView) ball(3).findViewById(R.id.cover_webview));
        // The special web ball's URL also gets hasPic and the user parameters, with the token
        // last.
        assertTrue(url, url.startsWith("http://pages.example/special?from=home&hasPic=1&wifi="));
        assertTrue(url, url.contains("&userid=1001&anonymous=1&"));
        assertTrue(url, url.endsWith("&token=tk-1001"));
        ListView list = list(ball(4));
        assertEquals(1, rows(list));
        assertEquals("名家说 1", row(list, 1).title());
    }

    @Test
    public void jsBridgeOpensTheStarAndMallPages() {
        openHome();
        CGridWebView webView = webBall();
        webView.getJavascriptInterface().onJSClick("{\"category\": \"star\", \"starId\": \"s7\", \"starUserId\": \"u7\"}");
        // Bridge calls post their work to the main looper, so it must run before the started
        // intent is read.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult star = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GCTVHomeActivity.class.getName(), star.intent.getComponent().getClassName());
        assertEquals("s7", star.intent.getStringExtra("starId"));
        // The star page is started for a result, with this request code.
        assertEquals(1001, star.requestCode);
        assertEquals(GCTVSearchActivity.class.getName(), jsClick(webView, "{\"category\": \"starSearch\"}").getComponent().getClassName());

        String pay = "{\"category\": \"mallPay\", \"url\": \"http://shop.example/pay?order=9\"}";
        // Signed out, mallPay opens login; after sign-in the same JSON opens the pay page.
        assertEquals(LoginActivity.class.getName(), jsClick(webView, pay).getComponent().getClassName());
        TestServer.signIn("zhangsan", "123456");
        Intent intent = jsClick(webView, pay);
        assertEquals("http://shop.example/pay?order=9", intent.getStringExtra("source_url"));
        assertEquals("mallPay", intent.getStringExtra("page_type"));

        // Back to the mall: the kept return page, else the mall's page.
        PrefsUtil.putString("YDYPT_MALL", "http://shop.example/mall");
        jsClick(webView, "{\"category\": \"returnMall\"}");
        assertEquals("http://shop.example/mall", loaded(webView));
        PrefsUtil.putString("YDYPT_RETURN_MAIL", "http://shop.example/orders?back=1");
        jsClick(webView, "{\"category\": \"returnMall\"}");
        assertEquals("http://shop.example/orders?back=1", loaded(webView));
    }

    private Intent jsClick(CGridWebView webView, String json) {
        webView.getJavascriptInterface().onJSClick(json);
        // Runs the bridge's posted work before returning the next started intent, which may be
        // null.
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void jsBridgeLoadsPagesAndPlaysTheAnimation() {
        openHome();
        CGridWebView webView = webBall();
        webView.getJavascriptInterface().onJSClick("{\"category\": \"afb_Refresh\", \"url\": \"http://pages.example/again\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("http://pages.example/again", loaded(webView));
        webView.getJavascriptInterface().onJSClick("{\"category\": \"continuePay\"}");
        ShadowLooper.idleMainLooper();
        // continuePay loads the order list page into the same web view.
        assertEquals("http://shop.example/orderlists.php", loaded(webView));

        webView.getJavascriptInterface().onJSClick("{\"category\": \"PlayAnimation\"}");
        ShadowLooper.idleMainLooper();
        // The animation shows a dialog that closes within two seconds.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void publishingFromAPageJoinsTheCircleFirstAndNeedsASignIn() {
        openHome();
        CGridWebView webView = webBall();
        String publish = "{\"category\": \"publishMsg\", \"id\": \"55\", \"srp_id\": \"srp_55\"}";
        webView.getJavascriptInterface().onJSClick(publish);
        ShadowLooper.idleMainLooper();
        // Signed out, publishing opens login and sends no join request.
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TestServer.signIn("zhangsan", "123456");
        webView.getJavascriptInterface().onJSClick(publish);
        ShadowLooper.idleMainLooper();
        // The join request reaches the server only after settle.
        TestServer.settle();
        JsonArray members = server.getStore().getAsJsonArray("circleMembers");
        // The last member entry is the join just made for user 1001 in circle 55.
        JsonObject joined = members.get(members.size() - 1).getAsJsonObject();
        assertEquals("55", joined.get("interestId").getAsString());
        assertEquals("1001", joined.get("userId").getAsString());

        // then the post editor, whose post leads the circle's feed
        SendBlogActivity editor = Robolectric.buildActivity(SendBlogActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.send_title)).setText("社区的第一帖");
        // The editor was started from the intent launched after joining; sending posts the title
        // to the circle.
        editor.findViewById(R.id.send_button).performClick();
        TestServer.settle();
        // Opens the circle's feed for srp_55 to check where the new post lands.
        InCommunityActivity circle = Robolectric.buildActivity(InCommunityActivity.class, new Intent(activity,
                InCommunityActivity.class).putExtra("srpId", "srp_55").putExtra("keyword", "社区发布")).setup().get();
        TestServer.settle();
        // The feed is the list of the CommunityFragment in in_community_list, and its position 0
        // holds the newest post.
        ListView feed = ((CommunityFragment) circle.getSupportFragmentManager().findFragmentById(R.id.in_community_list)).getListView();
        assertEquals("社区的第一帖", ((TextView) feed.getAdapter().getView(0, null, feed).findViewById(R.id.community_posts_title)).getText().toString());
    }
}
