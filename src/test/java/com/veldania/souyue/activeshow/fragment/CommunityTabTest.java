/*
 * Drives the community tab of the main screen under Robolectric against a local test server whose
 * JSON store the tests read and edit directly. Each test starts the server, may sign a user in,
 * then calls openTab, which selects the COMMUNITY tab and settles the server replies before it
 * returns the fragment. Store edits that should shape what the tab loads must therefore come
 * before openTab, while edits meant for a later refresh come after it. The helpers read row titles
 * past the list headers, look up membership of circle 501 in the circleMembers store, and send
 * vertical drags made of touch events.
 */
package com.veldania.souyue.activeshow.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.souyue.platform.activity.LoginActivity;
import com.tencent.mm.sdk.WechatApi;
import com.veldania.souyue.R;
import com.veldania.souyue.TestServer;
import com.veldania.souyue.activeshow.activity.InCommunityActivity;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.souyue.circle.activity.PersonListActivity;
import com.veldania.souyue.im.ac.IMChatActivity;
import com.veldania.souyue.fragment.MyFragmentTabHost;
import com.veldania.souyue.live.activity.CommunityListActivity;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.ui.lib.DialogPlus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ReplacementServer;
import sharemenu.ShareMenuAdapter;
import subscribe.LocalSubscribeStore;

/** The community tab of the main screen: the configured circle, its pages, join and quit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class CommunityTabTest {
    /**
     * Set in setUp for every test; tests add data to its store before the app asks for it and read
     * the store to see what the app sent.
     */
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test has a server to answer the app's calls; the
        // returned handle is kept for store access.
        server = TestServer.start();
    }

    /**
     * Static and package-visible, so it needs no test instance. Selecting the tab by its tag
     * creates the fragment, and the same tag finds it afterwards.
     */
    static CommunityAndNewsTabFragment openTab() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((MyFragmentTabHost) activity.findViewById(R.id.tab_host)).setCurrentTabByTag("COMMUNITY");
        // The fragment's requests are answered here, before the lookup, so the returned fragment
        // already shows the circle's data.
        TestServer.settle();
        return (CommunityAndNewsTabFragment) activity.getSupportFragmentManager().findFragmentByTag("COMMUNITY");
    }

    private static String text(View root, int id) {
        // Throws a ClassCastException if the id is not a TextView, and a NullPointerException if
        // the view has no such id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ListView list(CommunityAndNewsTabFragment tab, int page) {
        // tab.fragments holds one page fragment per channel, six for the configured circle; each
        // wraps its ListView in a pull-to-refresh view.
        return tab.fragments.get(page).pullToRefreshListView.getRefreshableView();
    }

    private static String row(ListView list, int position) {
        // Adapter positions count the header rows, so data row n is at n plus the header count;
        // with one header, row 0 is adapter position 1. A null convertView makes the adapter build
        // a fresh row.
        return text(list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list), R.id.srp_item_title);
    }

    /**
     * True only when some circleMembers entry has interestId 501 and this userId; an empty array
     * gives false.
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

    /**
     * Sends one DOWN, ten evenly spaced MOVEs and one UP, all at x 100 and at one timestamp. From
     * 150 to 750 the moves step 60 pixels: 210, 270, and so on up to 750.
     */
    private static void drag(View view, float from, float to) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, from + (to - from) * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, to, 0));
    }

    @Test
    public void theTabShowsTheConfiguredCircleWithItsChannelsAndGroups() {
        CommunityAndNewsTabFragment tab = openTab();
        View root = tab.getView();
        assertEquals("摄影", text(root, R.id.tv_information_name));
        assertEquals("2个群聊", text(root, R.id.tv_circle_index_group_count));
        assertEquals(6, tab.fragments.size());
        // Page 0's first data row holds the title the server gives for the circle's first result.
        assertEquals("摄影综合 12", row(list(tab, 0), 0));
        // the circle has no live rooms
        assertEquals(View.GONE, root.findViewById(R.id.ll_btn_circle_new_enter_live).getVisibility());
    }

    /**
     * The new result is added after the tab has loaded, so it can reach the list only through the
     * refresh that the downward drag starts.
     */
    @Test
    public void draggingTheHeaderDownRefreshesThePage() {
        CommunityAndNewsTabFragment tab = openTab();
        JsonObject added = new JsonObject();
        added.addProperty("srpId", "srp_1");
        added.addProperty("md5", "c501_all");
        added.addProperty("title", "刚发布的");
        server.getStore().getAsJsonArray("srpResults").add(added);
        View drag = tab.getView().findViewById(R.id.community_content);
        // A 600-pixel downward pull from y 150 on the content container.
        drag(drag, 150, 150 + 600);
        TestServer.settle();
        assertEquals("刚发布的", row(list(tab, 0), 0));
        // dragged up, the header is covered
        drag(drag, 600, 100);
        TestServer.settle();
        // After the upward drag the container's second child sits at top 0, and the title bar
        // shows the circle name.
        assertEquals(0, ((android.view.ViewGroup) drag).getChildAt(1).getTop());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.circle_index_circlename_tv).getVisibility());
    }

    /**
     * The user with id 1002 starts outside the circle. One click joins: it adds the membership,
     * switches the button to the no-subscribe drawable and records srp_1 in the local subscription
     * store. A second click undoes all three.
     */
    @Test
    public void joiningAndQuittingChangeTheMembership() {
        TestServer.signIn("lisi", "abcdef");
        CommunityAndNewsTabFragment tab = openTab();
        ImageButton button = (ImageButton) tab.getView().findViewById(R.id.btn_detail_subscribe);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        TestServer.settle();
        assertTrue(isMember(1002));
        // getCreatedFromResId tells which drawable resource the button shows now.
        assertEquals(R.drawable.srp_no_subscribe_selector, Shadows.shadowOf(button.getDrawable()).getCreatedFromResId());
        assertNotNull(new LocalSubscribeStore().findBySrpId("srp_1"));

        button.performClick();
        TestServer.settle();
        assertFalse(isMember(1002));
        assertEquals(R.drawable.srp_subscribe_selector, Shadows.shadowOf(button.getDrawable()).getCreatedFromResId());
        assertNull(new LocalSubscribeStore().findBySrpId("srp_1"));
    }

    /**
     * Unlike openTab, this settles only before the tab is chosen and then runs the pending
     * fragment transactions. The share button is thus tapped while the tab's own requests are
     * still unanswered, and the first grid target still starts the share-to-circle action.
     */
    @Test
    public void beforeTheCircleMenuArrivesSharingToACircleOpensItsEditor() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestServer.signIn("lisi", "abcdef");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Only the activity's startup requests are answered here; the tab's requests stay pending.
        TestServer.settle();
        ((MyFragmentTabHost) activity.findViewById(R.id.tab_host)).setCurrentTabByTag("COMMUNITY");
        activity.getSupportFragmentManager().executePendingTransactions();
        CommunityAndNewsTabFragment tab = (CommunityAndNewsTabFragment) activity.getSupportFragmentManager().findFragmentByTag("COMMUNITY");
        tab.getView().findViewById(R.id.circle_index_share_imgBtn).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview)).performItemClick(null, 0, 0);
        assertEquals(com.veldania.souyue.circle.ui.ActivityLauncher.ACTION_SHARE_TO_CIRCLE,
                Shadows.shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * User 1001 is the circle's owner (the menu test shows the role). Their quit is refused with a
     * toast, and the membership stays in the store.
     */
    @Test
    public void theAdminCannotQuit() {
        TestServer.signIn("zhangsan", "123456");
        CommunityAndNewsTabFragment tab = openTab();
        tab.getView().findViewById(R.id.btn_detail_subscribe).performClick();
        TestServer.settle();
        assertEquals(tab.getString(R.string.cricle_admin_no_quit_setting_text), ShadowToast.getTextOfLatestToast());
        assertTrue(isMember(1001));
    }

    /**
     * The tab's share menu lists the ids 9, 1, 2, 3, 11 and 12 in that order. Tapping id 3 hands a
     * bundle to WechatApi with the timeline scene, the circle-list share page and a description
     * that joins the circle name and its intro with two spaces.
     */
    @Test
    public void theShareMenuOffersTheTabsTargetsAndSharesTheCircle() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CommunityAndNewsTabFragment tab = openTab();
        tab.getView().findViewById(R.id.circle_index_share_imgBtn).performClick();
        GridView menu = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview);
        ShareMenuAdapter targets = (ShareMenuAdapter) menu.getAdapter();
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < targets.getCount(); i++) {
            ids.add(targets.getShareId(i));
        }
        assertEquals(Arrays.asList(9, 1, 2, 3, 11, 12), ids);
        menu.performItemClick(null, ids.indexOf(3), 0);
        // WechatApi.received collects every bundle passed to it; the last one is this share.
        Bundle share = WechatApi.received.get(WechatApi.received.size() - 1);
        assertEquals(WechatApi.SCENE_TIMELINE, share.getInt("scene"));
        assertTrue(share.getString("url").contains("Widgetshare/circlelist?keyword="));
        assertEquals("摄影  分享摄影作品与拍摄技巧", share.getString("description"));
    }

    /**
     * The circle bar button starts InCommunityActivity for the tab's srp_1.
     */
    @Test
    public void theCircleBarButtonOpensTheCirclesCommunity() {
        CommunityAndNewsTabFragment tab = openTab();
        tab.getView().findViewById(R.id.ll_btn_circle_new_enter_circle_bar).performClick();
        Intent intent = Shadows.shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(InCommunityActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("srp_1", intent.getStringExtra("srpId"));
    }

    /**
     * The intent the button starts is built into a real PersonListActivity so that its list loads
     * from the server. Its first item, one of two groups, starts IMChatActivity with chat_id 2001
     * and chat_type 1.
     */
    @Test
    public void theGroupChatButtonListsTheCirclesGroupsAndOpensTheirChat() {
        TestServer.signIn("zhangsan", "123456");
        CommunityAndNewsTabFragment tab = openTab();
        tab.getView().findViewById(R.id.ll_btn_circle_new_enter_im).performClick();
        PersonListActivity groups = Robolectric.buildActivity(PersonListActivity.class,
                Shadows.shadowOf(tab.getActivity()).getNextStartedActivity()).setup().get();
        TestServer.settle();
        // The list is the first child of the activity's content frame.
        ListView list = (ListView) ((ViewGroup) groups.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("摄影爱好者", list.getAdapter().getItem(0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent chat = Shadows.shadowOf(groups).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2001, chat.getLongExtra("chat_id", 0));
        assertEquals(1, chat.getIntExtra("chat_type", 0));
    }

    /**
     * While signed out, the menu button starts LoginActivity for a result with request code 900.
     * After sign-in a new MainActivity is opened, so the tab rereads the user, and the popup shows
     * the user's nickname and role.
     */
    @Test
    public void theMenuAsksASignedOutUserToSignInAndShowsAMembersRole() {
        CommunityAndNewsTabFragment tab = openTab();
        tab.getView().findViewById(R.id.circle_index_menu_imgBtn).performClick();
        ShadowActivity.IntentForResult login = Shadows.shadowOf(tab.getActivity()).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(900, login.requestCode);

        TestServer.signIn("zhangsan", "123456");
        tab = openTab();
        tab.getView().findViewById(R.id.circle_index_menu_imgBtn).performClick();
        // The latest popup window recorded for the application is the circle menu.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("张三", text(popup.getContentView(), R.id.circle_menu_nickname));
        assertEquals("圈主", text(popup.getContentView(), R.id.circle_menu_role));
    }

    /**
     * The search button shows a DialogPlus whose web view loads UrlConfig.S_CURRENT_PAGE followed
     * by the encoded keyword.
     */
    @Test
    public void searchOpensTheCirclesSearchPageInAHalfScreenDialog() {
        CommunityAndNewsTabFragment tab = openTab();
        tab.getView().findViewById(R.id.circle_index_search_imgBtn).performClick();
        DialogPlus dialog = (DialogPlus) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // the keyword as the tab's replaceAll with its blanked pattern leaves it
        assertEquals(UrlConfig.S_CURRENT_PAGE + Uri.encode(" 摄 影 "), Shadows.shadowOf(dialog.getWebView()).getLastLoadedUrl());
    }

    /**
     * Setting hashLiveTag to "2" on the first circle before the tab loads makes the live button
     * usable; the first test shows it as GONE without this. A tap starts CommunityListActivity.
     */
    @Test
    public void theLiveButtonOpensTheCirclesLives() {
        server.getStore().getAsJsonArray("circles").get(0).getAsJsonObject().addProperty("hashLiveTag", "2");
        CommunityAndNewsTabFragment tab = openTab();
        tab.getView().findViewById(R.id.ll_btn_circle_new_enter_live).performClick();
        assertEquals(CommunityListActivity.class.getName(),
                Shadows.shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opening the tab while signed in adds a visit record. The test reads the last entry, so
     * visits stored earlier do not matter.
     */
    @Test
    public void theVisitIsSavedForTheSignedInUser() {
        TestServer.signIn("lisi", "abcdef");
        openTab();
        JsonArray visits = server.getStore().getAsJsonArray("circleVisits");
        JsonObject visit = visits.get(visits.size() - 1).getAsJsonObject();
        assertEquals(1002, visit.get("userId").getAsLong());
        assertEquals(501, visit.get("interestId").getAsLong());
        assertEquals("摄影", visit.get("title").getAsString());
    }
}
