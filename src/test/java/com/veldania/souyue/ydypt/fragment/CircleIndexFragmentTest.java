/*
 * Opens the circle screen in each of its ways (the main screen's interest tab, the circle
 * activity, the search results page) against a local test server and checks what it shows. The
 * checks cover the circle name, its six channel pages and their result lists, the join and quit
 * button, the menu, search, the font broadcast, and the redirects for private circles, shortcuts
 * and unknown circles. The static helpers open the screen, switch pages and read list rows, and
 * BlogPageTest reuses them. Every helper that sets off requests calls TestServer.settle before it
 * returns, so callers see the replies.
 */
package com.veldania.souyue.ydypt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.souyue.platform.activity.LoginActivity;
import com.veldania.souyue.R;
import com.veldania.souyue.TestServer;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.souyue.activity.SRPActivity;
import com.veldania.souyue.activity.SearchAllActivity;
import com.veldania.souyue.activity.SpecialTopicActivity;
import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.circle.activity.CircleIndexActivityNew;
import com.veldania.souyue.circle.activity.DetailActivity;
import com.veldania.souyue.circle.activity.FirstLeaderActivity;
import com.veldania.souyue.circle.fragment.CircleBarFragment;
import com.veldania.souyue.fragment.CommonFragment;
import com.veldania.souyue.fragment.MyFragmentTabHost;
import com.veldania.souyue.module.ShortcutInfo;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.ui.lib.DialogPlus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import circleinfo.CircleState;
import server.ReplacementServer;
import subscribe.LocalSubscribeStore;

@RunWith(RobolectricTestRunner.class)
public class CircleIndexFragmentTest {
    /**
     * Started before each test; tests read its store, and may swap an endpoint before opening the
     * screen.
     */
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /** Opens the interest tab of the main screen and waits for its replies. */
    static CircleIndexFragment openTab() {
        // Setting up MainActivity and then switching the tab host to the INTEREST tag creates the
        // fragment, which is then found under that same tag.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((MyFragmentTabHost) activity.findViewById(R.id.tab_host)).setCurrentTabByTag("INTEREST");
        TestServer.settle();
        return (CircleIndexFragment) activity.getSupportFragmentManager().findFragmentByTag("INTEREST");
    }

    /** Opens the circle screen with the extras the live module's circle jump sends. */
    static CircleIndexFragment openCircle(String keyword) {
        return openCircle(circleIntent(keyword));
    }

    /**
     * Fills the extras with an empty srp id, interest id 0 and a blank logo, so the screen has
     * only the keyword to find its circle by.
     */
    private static Intent circleIntent(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleIndexActivityNew.class);
        intent.putExtra("srp_id", "");
        intent.putExtra("interest_id", 0);
        intent.putExtra("keyword", keyword);
        intent.putExtra("interest_name", keyword);
        intent.putExtra("interest_logo", "");
        return intent;
    }

    private static CircleIndexFragment openCircle(Intent intent) {
        return openCircle(CircleIndexActivityNew.class, intent);
    }

    /**
     * Builds, creates and resumes the given activity, waits for its replies and takes the first
     * fragment of its manager, which must be the CircleIndexFragment.
     */
    private static CircleIndexFragment openCircle(Class<? extends FragmentActivity> screen, Intent intent) {
        FragmentActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestServer.settle();
        return (CircleIndexFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * The page's fragment must already have its view, as after selectPage or for the page shown
     * first.
     */
    static ListView list(CircleIndexFragment tab, int page) {
        return (ListView) tab.fragments.get(page).getView().findViewById(R.id.srp_list);
    }

    /** The rows of a page's list, less the pull-to-refresh header. */
    static int count(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /**
     * Offsets position past the header rows and builds a fresh row view through the adapter;
     * building the last row can also make the adapter ask for the next page, as the results test
     * shows.
     */
    static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list).findViewById(R.id.srp_item_title)).getText().toString();
    }

    /**
     * Moves the circle pager to page and waits for that page's requests to finish.
     */
    static void selectPage(CircleIndexFragment tab, int page) {
        ((android.support.v4.view.ViewPager) tab.getView().findViewById(R.id.circle_index_viewpager)).setCurrentItem(page);
        TestServer.settle();
    }

    /**
     * Compares the resource id the button's drawable was created from, which tells the join icon
     * from the quit icon.
     */
    private static boolean shows(ImageButton button, int drawable) {
        return Shadows.shadowOf(button.getDrawable()).getCreatedFromResId() == drawable;
    }

    /**
     * Scans the server's circleMembers store for a row of interest 501 with that user; 501 is the
     * circle these tests open.
     */
    private boolean isMember(long userId) {
        for (JsonElement element : server.getStore().getAsJsonArray("circleMembers")) {
            JsonObject member = element.getAsJsonObject();
            if (member.get("interestId").getAsLong() == 501 && member.get("userId").getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void leavingTheTabAndComingBackKeepsThePagesOfBothCircleTabs() {
        CircleIndexFragment tab = openTab();
        MyFragmentTabHost host = (MyFragmentTabHost) tab.getActivity().findViewById(R.id.tab_host);
        // Visits COMMUNITY and MY, then returns to INTEREST; each circle tab it lands on must
        // still have pages in its view pager, while MY is only passed through.
        for (String tag : new String[] {"COMMUNITY", "MY", "INTEREST"}) {
            host.setCurrentTabByTag(tag);
            TestServer.settle();
            if (!tag.equals("MY")) {
                View page = tab.getActivity().getSupportFragmentManager().findFragmentByTag(tag).getView();
                assertTrue(tag, ((ViewGroup) page.findViewById(R.id.circle_index_viewpager)).getChildCount() > 0);
            }
        }
    }

    @Test
    public void theTabShowsTheCirclesChannelsAndEachPageItsResults() {
        CircleIndexFragment tab = openTab();
        View root = tab.getView();
        // The signed-out tab shows circle 摄影 with six channels; page 0 holds 10 rows until row 9
        // is built, which loads two more for 12.
        assertEquals("摄影", ((TextView) root.findViewById(R.id.circle_index_circlename_tv)).getText().toString());
        assertEquals(6, tab.fragments.size());
        assertTrue(tab.fragments.get(0) instanceof CommonFragment);
        assertTrue(tab.fragments.get(4) instanceof CircleBarFragment);
        ListView list = list(tab, 0);
        assertEquals(10, count(list));
        assertEquals("摄影综合 12", row(list, 0));
        // the last row asks for the next page
        row(list, 9);
        TestServer.settle();
        assertEquals(12, count(list));

        // Page 4, the circle bar, loads its own two rows once selected.
        selectPage(tab, 4);
        ListView bar = list(tab, 4);
        assertEquals(2, count(bar));
        assertEquals("圈吧：新人报到", row(bar, 0));
    }

    @Test
    public void joiningAndQuittingChangeTheMembershipAndTheButton() {
        // lisi (user 1002) starts outside the circle, so the button shows the join icon.
        TestServer.signIn("lisi", "abcdef");
        CircleIndexFragment tab = openTab();
        ImageButton button = (ImageButton) tab.getView().findViewById(R.id.btn_detail_subscribe);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(shows(button, R.drawable.srp_subscribe_selector));

        // Joining makes 1002 a member in the server store, switches to the quit icon, sets
        // CircleState.role to 2, saves a local subscription for srp_1 and lets the menu show the
        // member's nickname.
        button.performClick();
        TestServer.settle();
        assertTrue(isMember(1002));
        assertTrue(shows(button, R.drawable.srp_no_subscribe_selector));
        assertEquals(2, CircleState.role);
        assertNotNull(new LocalSubscribeStore().findBySrpId("srp_1"));
        tab.getView().findViewById(R.id.circle_index_menu_imgBtn).performClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("李四", ((TextView) menu.getContentView().findViewById(R.id.circle_menu_nickname)).getText().toString());
        menu.dismiss();

        // Quitting undoes each of these: no membership, the join icon, role 0 and no local
        // subscription.
        button.performClick();
        TestServer.settle();
        assertTrue(!isMember(1002));
        assertTrue(shows(button, R.drawable.srp_subscribe_selector));
        assertEquals(0, CircleState.role);
        assertNull(new LocalSubscribeStore().findBySrpId("srp_1"));
    }

    @Test
    public void subscribingBeforeTheMembersReplyAsksToWait() {
        TestServer.signIn("lisi", "abcdef");
        // Registered before the tab opens, so every member-info request fails with 500 and the tab
        // never learns lisi's role.
        server.register("circle/member", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                throw new ReplacementServer.ServerError(500, "busy");
            }
        });
        CircleIndexFragment tab = openTab();
        ImageButton button = (ImageButton) tab.getView().findViewById(R.id.btn_detail_subscribe);
        assertEquals(View.VISIBLE, button.getVisibility());
        // A click without that info only shows the wait toast, leaves the button clickable and
        // creates no membership.
        button.performClick();
        TestServer.settle();
        assertEquals("服务器又贪玩了，您的个人信息还未返回，请稍等...", ShadowToast.getTextOfLatestToast());
        assertTrue(button.isClickable());
        assertTrue(!isMember(1002));
    }

    @Test
    public void theAdminCannotQuit() {
        // zhangsan (user 1001) is the circle's admin and starts with the quit icon.
        TestServer.signIn("zhangsan", "123456");
        CircleIndexFragment tab = openTab();
        ImageButton button = (ImageButton) tab.getView().findViewById(R.id.btn_detail_subscribe);
        assertTrue(shows(button, R.drawable.srp_no_subscribe_selector));
        // The server refuses the admin's quit, so the failure toast shows and both membership and
        // icon stay as they were.
        button.performClick();
        TestServer.settle();
        assertEquals("退出圈子失败", ShadowToast.getTextOfLatestToast());
        assertTrue(isMember(1001));
        assertTrue(shows(button, R.drawable.srp_no_subscribe_selector));
    }

    @Test
    public void theMenuAsksASignedOutUserToSignIn() {
        // Signed out, the menu button starts the login screen for a result with request code 900
        // instead of opening the menu.
        CircleIndexFragment tab = openTab();
        tab.getView().findViewById(R.id.circle_index_menu_imgBtn).performClick();
        ShadowActivity.IntentForResult login = Shadows.shadowOf(tab.getActivity()).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(900, login.requestCode);
    }

    @Test
    public void theMenuShowsTheMembersRoleAndUnreadCounts() {
        TestServer.signIn("zhangsan", "123456");
        CircleIndexFragment tab = openTab();
        // The admin's unread counts make the red point show on the tab before the menu is opened.
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.cicle_red_point_img).getVisibility());
        tab.getView().findViewById(R.id.circle_index_menu_imgBtn).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("圈主", ((TextView) popup.getContentView().findViewById(R.id.circle_menu_role)).getText().toString());
        assertEquals("@我 1 · 关注我 0", ((TextView) popup.getContentView().findViewById(R.id.circle_menu_unread)).getText().toString());
    }

    @Test
    public void searchOpensTheCirclesSearchPageInAHalfScreenDialog() throws Exception {
        CircleIndexFragment tab = openTab();
        // The search button opens a DialogPlus whose web view loads the current page address with
        // the circle name as a UTF-8 URL-encoded k parameter.
        tab.getView().findViewById(R.id.circle_index_search_imgBtn).performClick();
        DialogPlus dialog = (DialogPlus) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(UrlConfig.S_CURRENT_PAGE + "?k=" + java.net.URLEncoder.encode("摄影", "UTF-8"),
                Shadows.shadowOf(dialog.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void theFontBroadcastRebuildsThePages() {
        CircleIndexFragment tab = openTab();
        View before = tab.fragments.get(0).getView();
        // The update_font broadcast must replace page 0's view with a new one, and the rebuilt
        // page again shows 10 rows.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("update_font"));
        TestServer.settle();
        assertNotSame(before, tab.fragments.get(0).getView());
        assertEquals(10, count(list(tab, 0)));
    }

    @Test
    public void theCircleScreenShowsTheCircleItWasOpenedFor() {
        // Opened through CircleIndexActivityNew with only a keyword, the screen finds the same
        // circle as the tab: six channels and 10 rows on page 0.
        CircleIndexFragment circle = openCircle("摄影");
        assertEquals("摄影", ((TextView) circle.getView().findViewById(R.id.circle_index_circlename_tv)).getText().toString());
        assertEquals(6, circle.fragments.size());
        assertEquals(10, count(list(circle, 0)));
    }

    @Test
    public void theSearchOpensTheKeywordsPageWhoseRowsOpenTheirItems() {
        SearchAllActivity search = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        // With an empty field the search button starts nothing; with " 摄影 " it starts SRPActivity,
        // and the page it opens is titled 摄影, so the spaces are dropped.
        search.findViewById(R.id.search_button).performClick();
        assertNull(Shadows.shadowOf(search).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.search_edit)).setText(" 摄影 ");
        search.findViewById(R.id.search_button).performClick();
        CircleIndexFragment page = openCircle(SRPActivity.class, Shadows.shadowOf(search).getNextStartedActivity());
        assertEquals("摄影", ((TextView) page.getView().findViewById(R.id.circle_index_circlename_tv)).getText().toString());
        assertEquals(6, page.fragments.size());

        // a web result opens as a special topic with its address, a post result as its post
        ListView list = list(page, 0);
        // The row view is passed as null and only the position is used: the first data row of page
        // 0 is a web result and opens SpecialTopicActivity, whose only content is a WebView
        // loading the result's address.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        SpecialTopicActivity topic = Robolectric.buildActivity(SpecialTopicActivity.class,
                Shadows.shadowOf(page.getActivity()).getNextStartedActivity()).setup().get();
        assertEquals("摄影", topic.getTitle().toString());
        assertEquals("http://localhost/srp/a12", Shadows.shadowOf((WebView) ((ViewGroup) topic.findViewById(android.R.id.content))
                .getChildAt(0)).getLastLoadedUrl());
        list = list(page, 1);
        // The first data row of page 1 is a post and opens DetailActivity on post 5003, titled
        // with the circle name 摄影圈.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        DetailActivity post = Robolectric.buildActivity(DetailActivity.class,
                Shadows.shadowOf(page.getActivity()).getNextStartedActivity()).setup().get();
        TestServer.settle();
        assertEquals("摄影圈", ((TextView) post.findViewById(R.id.detail_title)).getText().toString());
        assertEquals(UrlConfig.HOST + "h5/post?blog_id=5003&interest_id=501&srp_id=srp_1",
                Shadows.shadowOf((WebView) post.findViewById(R.id.detail_web)).getLastLoadedUrl());
    }

    @Test
    public void aPrivateCircleSendsAStrangerToItsPage() {
        // 私房菜 is a private circle with interest id 102; a signed-out visitor is sent to its page
        // in WebSrcViewActivity and gets no join button.
        CircleIndexFragment circle = openCircle("私房菜");
        Intent page = Shadows.shadowOf(circle.getActivity()).getNextStartedActivity();
        assertEquals(WebSrcViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(UrlConfig.privateCircle + "?interest_id=102", page.getStringExtra("source_url"));
        assertEquals(View.GONE, circle.getView().findViewById(R.id.btn_detail_subscribe).getVisibility());
    }

    @Test
    public void aShortcutSendsToTheSignInOrRelaunchesTheMainScreen() {
        // The from=shortcut extra makes a signed-out launch start FirstLeaderActivity.
        Intent shortcut = circleIntent("摄影").putExtra("from", "shortcut");
        CircleIndexFragment circle = openCircle(shortcut);
        assertEquals(FirstLeaderActivity.class.getName(),
                Shadows.shadowOf(circle.getActivity()).getNextStartedActivity().getComponent().getClassName());

        TestServer.signIn("zhangsan", "123456");
        // Signed in, the same intent relaunches MainActivity with from and a ShortcutInfo extra,
        // and the circle screen builds no channel pages.
        circle = openCircle(shortcut);
        Intent main = Shadows.shadowOf(circle.getActivity()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("shortcut", main.getStringExtra("from"));
        assertTrue(main.getSerializableExtra("shortcut_info") instanceof ShortcutInfo);
        assertEquals(0, circle.fragments.size());
    }

    @Test
    public void anUnknownCircleShowsTheLoadFailure() {
        // A keyword the server has no circle for leaves the loading view on its retry text and
        // builds no channel pages.
        CircleIndexFragment circle = openCircle("没有这个圈子");
        assertEquals("加载失败，点击重试",
                ((TextView) circle.getView().findViewById(R.id.loading_text)).getText().toString());
        assertEquals(0, circle.fragments.size());
    }
}
