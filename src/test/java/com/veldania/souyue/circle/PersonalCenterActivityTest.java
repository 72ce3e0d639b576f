/*
 * Robolectric tests of PersonalCenterActivity, the profile page, run against a replacement server
 * that each test starts fresh with one user signed in. The helpers open a page either from
 * MainActivity's Mine tab or from a row of a follows list. Each opened page is stored in the
 * shared `activity` field, which every view lookup below reads. After each action the tests call
 * TestServer.settle so that the page's requests are answered before anything is asserted. Tests
 * edit the server's JSON store between steps to change what later requests return, and then check
 * the page's views, started intents, dialogs, toasts and IM records.
 */
package com.veldania.souyue.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tuita.sdk.TuitaIMManager;
import com.veldania.souyue.R;
import com.veldania.souyue.TestServer;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.souyue.activity.SRPActivity;
import com.veldania.souyue.circle.activity.CircleIndexActivityNew;
import com.veldania.souyue.circle.activity.DetailActivity;
import com.veldania.souyue.circle.activity.PersonListActivity;
import com.veldania.souyue.circle.activity.PersonalCenterActivity;
import com.veldania.souyue.circle.view.LinearLayoutForListView;
import com.veldania.souyue.circle.view.OverScrollView;
import com.veldania.souyue.fragment.MineFragment;
import com.veldania.souyue.fragment.MyFragmentTabHost;
import com.veldania.souyue.im.ac.IMChatActivity;
import com.veldania.souyue.im.ac.ShareContactActivity;
import com.veldania.souyue.im.services.IMService;
import com.veldania.souyue.module.ChatMsgEntity;
import com.veldania.souyue.module.DetailItem;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.ydypt.utils.BitmapProcessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.List;

import server.ReplacementServer;

/**
 * The Robolectric runner gives each test a fresh application and fresh shadows, so the offline
 * network state and the counted toasts do not carry over between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {
    /**
     * The store this server exposes is the JSON data behind every response, so editing it mid-test
     * changes only what later requests see.
     */
    private ReplacementServer server;
    /**
     * Only show assigns this field, so after a test opens a second page every helper works on that
     * newer page.
     */
    private PersonalCenterActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server is started and a user signed in before any activity exists, so the first
        // requests of each page already carry that session.
        server = TestServer.start();
        TestServer.signIn("zhangsan", "123456");
    }

    /** The signed-in user's page, opened from the Mine tab's personal-page item. */
    private void openOwnPage() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Lets MainActivity's startup requests finish before the tab changes, so the Mine fragment
        // builds its list from loaded data.
        TestServer.settle();
        ((MyFragmentTabHost) main.findViewById(R.id.tab_host)).setCurrentTabByTag("MY");
        // Runs the tab switch's fragment transaction now; without it findFragmentByTag below would
        // return null.
        main.getSupportFragmentManager().executePendingTransactions();
        // Advances the main looper by 200 ms to run delayed work the fragment posts before its
        // list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestServer.settle();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("MY");
        ListView list = (ListView) mine.getView().findViewById(R.id.mine_listview);
        // Rows are checked from position 1 onward; getView with a null convert view builds a fresh
        // row, only to read its title and hand it to performItemClick.
        for (int position = 1; position < list.getAdapter().getCount(); position++) {
            View row = list.getAdapter().getView(position, null, list);
            if ("个人主页".equals(((TextView) row.findViewById(R.id.mine_item_title)).getText().toString())) {
                list.performItemClick(row, position, position);
            }
        }
        // The personal-page row makes MainActivity start an intent, and show builds the page from
        // exactly that intent.
        show(shadowOf(main).getNextStartedActivity());
    }

    /** The list of whom the signed-in user follows, opened from the own page. */
    private ListView follows() {
        openOwnPage();
        // Tapping the follows count on the own page starts PersonListActivity, whose intent is
        // taken and set up directly.
        activity.findViewById(R.id.person_follows).performClick();
        PersonListActivity follows = Robolectric.buildActivity(PersonListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TestServer.settle();
        // The list is found as the first child of the content view, so this relies on the person
        // list's layout having the ListView at its root.
        return (ListView) ((ViewGroup) follows.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Another user's page, opened from a row of a list. */
    private void tap(ListView list, int row) {
        // The row index serves as both position and id, matching how the lists here are clicked
        // elsewhere.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The list's context is cast to Activity, so the list must belong to an activity, and the
        // intent that activity started is the one shown.
        show(shadowOf((Activity) list.getContext()).getNextStartedActivity());
    }

    private void show(Intent intent) {
        // setup runs create, start and resume; settle follows so the page's first requests, made
        // while it starts, are answered before any assertion.
        activity = Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
        TestServer.settle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private OverScrollView scroll() {
        return (OverScrollView) activity.findViewById(R.id.person_scroll);
    }

    private LinearLayoutForListView posts() {
        return (LinearLayoutForListView) activity.findViewById(R.id.person_posts);
    }

    private String post(int position) {
        return ((TextView) posts().getChildAt(position).findViewById(android.R.id.text1)).getText().toString();
    }

    /** Pulls the page down to y and lets it go; it springs back to rest. */
    private void pull(int y) {
        // The page is scrolled to y and a bare ACTION_UP is sent, so the view decides from this
        // offset alone whether to reload, then one second of looper time lets it spring back to
        // REST.
        scroll().scrollTo(0, y);
        long now = SystemClock.uptimeMillis();
        scroll().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.settle();
    }

    private void scrollToBottom() {
        // Child height minus viewport height is the largest scroll offset; for example a 3000 px
        // content in an 800 px view scrolls to 2200, which counts as reaching the bottom.
        scroll().scrollTo(0, scroll().getChildAt(0).getHeight() - scroll().getHeight());
        TestServer.settle();
    }

    private static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees itself offline for the rest of this test; the
        // server is not touched.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void theMineTabOpensTheUsersOwnPageWithInfoAndPostsFromTheServer() {
        openOwnPage();
        assertEquals("张三", text(R.id.person_name));
        // The follow, fan and circle counts come from the server fixture for the signed-in user.
        assertEquals("关注 2", text(R.id.person_follows));
        assertEquals("粉丝 1", text(R.id.person_fans));
        assertEquals("圈子 2", text(R.id.person_circles));
        assertEquals(2, ((GridView) activity.findViewById(R.id.person_subscribes)).getAdapter().getCount());
        // Ten post rows appear on the first load, while the follow-up test shows thirteen exist in
        // all.
        assertEquals(10, posts().getChildCount());
        assertEquals("周末去拍日出", post(0));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_data_loading).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.person_loading_layout).getVisibility());
        // On the user's own page the chat bar and the add-friend button stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.person_im_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.person_add_friend).getVisibility());
    }

    @Test
    public void pullingPastRestReloadsTheInfoAndTheFirstPage() {
        openOwnPage();
        // Reaching the bottom once loads the second page, taking the list from ten rows to
        // thirteen.
        scrollToBottom();
        assertEquals(13, posts().getChildCount());
        // The name is changed on the server after the page loaded, so only a reload can show the
        // new one.
        server.getStore().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("name", "张三丰");
        // A pull of 100 px past rest is too short to reload, yet the view still springs back to
        // exactly REST.
        pull(OverScrollView.REST - 100);
        assertEquals("a short pull does not reload", "张三", text(R.id.person_name));
        assertEquals(OverScrollView.REST, scroll().getScrollY());

        // A 300 px pull reloads both the info and the first page, so the paged list drops back to
        // ten rows.
        pull(OverScrollView.REST - 300);
        assertEquals("张三丰", text(R.id.person_name));
        assertEquals(10, posts().getChildCount());

        // Offline, the same long pull keeps the shown name unchanged and only shows the network
        // toast.
        goOffline();
        server.getStore().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("name", "张三");
        pull(OverScrollView.REST - 300);
        assertEquals("张三丰", text(R.id.person_name));
        assertTrue(ShadowToast.showedToast("\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u91CD\u8BD5"));
    }

    @Test
    public void scrollingToTheBottomLoadsThePostsAfterTheLastOneShown() {
        openOwnPage();
        JsonObject newer = new JsonObject();
        newer.addProperty("blog_id", 6000);
        newer.addProperty("interest_id", 301);
        newer.addProperty("user_id", 1001);
        newer.addProperty("title", "新帖");
        newer.addProperty("brief", "");
        // The new post is added to the store after the first page is shown, so a page counted from
        // the top would start with it.
        server.getStore().getAsJsonArray("person_posts").add(newer);
        scrollToBottom();
        // Thirteen rows with an older post at index 10 show that the next page is asked for after
        // the last shown id.
        assertEquals("the page after the last id, not the new first one", 13, posts().getChildCount());
        assertEquals("老街", post(10));
        assertEquals("没有更多了", text(R.id.person_footer_text));
        // Once the footer says there is no more, reaching the bottom again adds nothing.
        scrollToBottom();
        assertEquals(13, posts().getChildCount());
    }

    @Test
    public void withoutNetworkTheBottomSaysSoOnce() {
        openOwnPage();
        goOffline();
        scrollToBottom();
        // Offline, the bottom adds no rows, hides the footer's progress and puts the retry text in
        // the footer.
        assertEquals(10, posts().getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.person_footer_progress).getVisibility());
        assertEquals("\u7F51\u7EDC\u5F02\u5E38\uFF0C\u4E0A\u62C9\u91CD\u8BD5", text(R.id.person_footer_text));
        // The toast count is kept so the test can check that reaching the bottom again shows no
        // further toast.
        int toasts = ShadowToast.shownToastCount();
        // Moving up one pixel and back down reaches the bottom a second time; the footer alone
        // reports the failure then.
        scroll().scrollBy(0, -1);
        scrollToBottom();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void anotherUsersPageShowsTheTitleWithTheirNameOnceScrolledPastTheHeader() {
        // Row 0 of the signed-in user's follows list opens another user's page.
        tap(follows(), 0);
        assertEquals("李四", text(R.id.person_name));
        assertEquals(View.GONE, activity.findViewById(R.id.person_title_bar).getVisibility());
        // Scrolling past REST plus the header height plus 10 px moves the header out of view,
        // which shows the title bar and hides the floating back button.
        scroll().scrollTo(0, OverScrollView.REST + activity.findViewById(R.id.person_head).getHeight() + 10);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.person_title_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.person_float_back).getVisibility());
        assertEquals(String.format(activity.getString(R.string.others_info_home), "李四"), text(R.id.person_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.person_title_im).getVisibility());
        // no background of their own: the default one, whose colour the bars take
        ColorDrawable bar = (ColorDrawable) activity.findViewById(R.id.person_title_bar).getBackground();
        // The bar colour must equal the colour BitmapProcessor takes from the default top
        // background drawable.
        assertEquals(BitmapProcessor.getDrawableColor(activity.getResources().getDrawable(R.drawable.circle_vcard_default_top_bg)),
                bar.getColor());
        // One pixel past REST the header is back in view, so the title bar hides again.
        scroll().scrollTo(0, OverScrollView.REST + 1);
        assertEquals(View.GONE, activity.findViewById(R.id.person_title_bar).getVisibility());
    }

    @Test
    public void aTapOpensThePostTheSubscriptionAndTheInterest() {
        openOwnPage();
        posts().getChildAt(0).performClick();
        // The clicked post row starts an intent carrying a DetailItem with that post's blog and
        // interest ids.
        DetailItem item = (DetailItem) shadowOf(activity).getNextStartedActivity().getSerializableExtra(DetailActivity.EXTRA_ITEM);
        assertEquals(5001, item.getBlogId());
        assertEquals(501, item.getInterestId());
        GridView subscribes = (GridView) activity.findViewById(R.id.person_subscribes);
        // A null view is enough for performItemClick here; position 1 picks the second
        // subscription, whose srpId the SRP intent carries.
        subscribes.performItemClick(null, 1, 1);
        Intent srp = shadowOf(activity).getNextStartedActivity();
        assertEquals(SRPActivity.class.getName(), srp.getComponent().getClassName());
        assertEquals("srp302", srp.getStringExtra("srpId"));
        ListView interests = (ListView) activity.findViewById(R.id.person_interests);
        // The first interest row starts an intent with that interest's keyword.
        interests.performItemClick(null, 0, 0);
        assertEquals("摄影", shadowOf(activity).getNextStartedActivity().getStringExtra("keyword"));
    }

    @Test
    public void aFriendsPageChatsAndItsMenuSendsTheCardRenamesAndDeletesTheFriend() {
        tap(follows(), 0);
        // The page of a friend shows the chat bar, and tapping it opens IMChatActivity for that
        // friend's id.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.person_im_bar).getVisibility());
        activity.findViewById(R.id.person_im_bar).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1002, chat.getLongExtra("chat_id", 0));

        // The floating menu opens a popup window; its content view is taken from the latest popup
        // and used for the menu clicks below.
        activity.findViewById(R.id.person_float_menu).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.percenter_im_menu_send).performClick();
        ShareContactActivity picker = Robolectric.buildActivity(ShareContactActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // the contacts in pinyin order: 李四, 王五; the card goes to 王五
        ((ListView) picker.findViewById(R.id.lv_share_contact)).performItemClick(null, 1, 1);
        // Confirming the dialog sends the card, which appears as the last message of conversation
        // 1003 and finishes the picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_ok).performClick();
        List<ChatMsgEntity> toWangwu = IMService.getInstance().getMessages(0, 1003);
        assertTrue(toWangwu.get(toWangwu.size() - 1).getText().contains("李四"));
        assertTrue(picker.isFinishing());

        activity.findViewById(R.id.person_float_menu).performClick();
        menu.findViewById(R.id.percenter_im_menu_rename).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        // The rename dialog's custom view is the EditText into which the new comment name is
        // typed.
        EditText input = (EditText) shadowOf(rename).getView();
        input.setText("老李");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the posted work that writes the contact row, which the query
        // then reads.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("老李", TuitaIMManager.getInstance(activity).query("contacts", JsonObject.class, "myid", 1001,
                "chat_id", 1002).get(0).get("comment_name").getAsString());

        activity.findViewById(R.id.person_float_menu).performClick();
        menu.findViewById(R.id.percenter_im_menu_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(IMService.getInstance().isFriend(1002));
    }

    @Test
    public void aStrangersPageSendsAFriendRequest() {
        // Signing in as another user before follows runs opens that user's follows list, whose row
        // 1 is not yet a friend.
        TestServer.signIn("lisi", "abcdef");
        tap(follows(), 1);
        assertEquals("王五", text(R.id.person_name));
        assertEquals(View.GONE, activity.findViewById(R.id.person_im_bar).getVisibility());
        activity.findViewById(R.id.person_add_friend).performClick();
        assertEquals(activity.getString(R.string.person_friend_requested), ShadowToast.getTextOfLatestToast());
        // The request leaves one friend_requests row from 1002 to 1003, and a toast confirms it.
        assertEquals(1, TuitaIMManager.getInstance(activity).query("friend_requests", JsonObject.class, "myid", 1002,
                "chat_id", 1003).size());
    }

    @Test
    public void theFollowsFansAndCirclesListsOpenWhenNotEmpty() {
        tap(follows(), 1);
        activity.findViewById(R.id.person_follows).performClick();
        // A count of zero opens nothing, so no intent is started.
        assertNull("王五 follows no one", shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.person_fans).performClick();
        PersonListActivity fans = Robolectric.buildActivity(PersonListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TestServer.settle();
        ListView list = (ListView) ((ViewGroup) fans.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getAdapter().getCount());
        // The fans list for this user has two entries, the first being the signed-in user.
        assertEquals("张三", list.getAdapter().getItem(0));
        activity.findViewById(R.id.person_circles).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Opening the own page replaces the field, so the clicks below act on the signed-in user's
        // page.
        openOwnPage();
        activity.findViewById(R.id.person_circles).performClick();
        Intent circles = shadowOf(activity).getNextStartedActivity();
        // The circles intent carries the list type and the uid of the page's owner.
        assertEquals(PersonListActivity.CIRCLES, circles.getIntExtra("type", -1));
        assertEquals(1001, circles.getLongExtra("uid", 0));
        PersonListActivity circleList = Robolectric.buildActivity(PersonListActivity.class, circles).setup().get();
        TestServer.settle();
        ((ListView) ((ViewGroup) circleList.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        Intent circle = shadowOf(circleList).getNextStartedActivity();
        assertEquals(CircleIndexActivityNew.class.getName(), circle.getComponent().getClassName());
        assertEquals("srp_1", circle.getStringExtra("srp_id"));
        assertEquals("摄影", circle.getStringExtra("keyword"));
    }

    @Test
    public void aFailedFirstLoadRetriesFromTheLoadingView() {
        ListView list = follows();
        // The user at index 2 is removed from the store before the tap, so the page's first load
        // fails and the loading view stays visible.
        JsonElement wang = server.getStore().getAsJsonArray("persons").remove(2);
        tap(list, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_data_loading).getVisibility());
        server.getStore().getAsJsonArray("persons").add(wang);
        // With the user restored, tapping the loading view retries the load and then hides it.
        activity.findViewById(R.id.ll_data_loading).performClick();
        TestServer.settle();
        assertEquals("王五", text(R.id.person_name));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_data_loading).getVisibility());
    }

    @Test
    public void whileThePageReloadsTouchesWait() {
        openOwnPage();
        // Tapping the title starts a reload that stays pending until the server is settled.
        activity.findViewById(R.id.person_title).performClick();
        long now = SystemClock.uptimeMillis();
        // While the reload is pending the scroll view takes the ACTION_DOWN and the follows count
        // starts nothing.
        assertTrue(scroll().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0)));
        activity.findViewById(R.id.person_follows).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        TestServer.settle();
        // Once settled, the same tap opens the follows list.
        activity.findViewById(R.id.person_follows).performClick();
        assertEquals(PersonListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOwnHeaderPicksAndUploadsANewBackground() throws Exception {
        openOwnPage();
        activity.findViewById(R.id.person_head).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the header's dialog asks for a picture with ACTION_GET_CONTENT, started for a
        // result.
        shadowOf(picker).clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/8");
        // A three-byte stream is registered for the uri so the upload has content to read.
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        TestServer.settle();
        // The server stores a .jpg url as the new background, and the signed-in user held by
        // UserManager gets the same url.
        String url = server.getStore().getAsJsonArray("users").get(0).getAsJsonObject().get("bgUrl").getAsString();
        assertTrue(url.endsWith(".jpg"));
        assertEquals(url, UserManager.getInstance().getUser().bgUrl());

        tap(follows(), 0);
        activity.findViewById(R.id.person_head).performClick();
        // On another user's page a header tap opens no dialog, so the latest dialog is still the
        // earlier picker.
        assertEquals("not on another's page", picker, ShadowDialog.getLatestDialog());
    }
}
