/*
 * Drives the circle tab's information channel (page 1) and blog channel (page 2) against a local
 * test server. It checks who sees the new-post button, which editor or sign-in screen that button
 * starts, that a posted blog reaches the server store and the user's post list, and when list
 * pictures are shown. Each test starts the server first, and where the outcome depends on the user
 * it signs in before opening the tab.
 */
package com.veldania.souyue.ydypt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.souyue.platform.activity.LoginActivity;
import com.veldania.souyue.R;
import com.veldania.souyue.TestServer;
import com.veldania.souyue.activity.SendBlogActivity;
import com.veldania.souyue.activity.SendInfoActivity;
import com.veldania.souyue.circle.activity.DetailActivity;
import com.veldania.souyue.circle.activity.PersonListActivity;
import com.veldania.souyue.fragment.BlogFragment;
import com.veldania.souyue.module.SelfCreateItem;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.utils.Navigator;
import com.veldania.souyue.utils.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/** The circle's blog and information channels: their pictures, the new-post button and the post editor. */
@RunWith(RobolectricTestRunner.class)
public class BlogPageTest {
    /**
     * Handle to the server started before each test; its store is read to see what a post wrote.
     */
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /**
     * Opens the main screen's interest tab, moves its pager to page and checks that the page is a
     * BlogFragment, so callers can look up blog-page views on it.
     */
    private static CircleIndexFragment openPage(int page) {
        CircleIndexFragment tab = CircleIndexFragmentTest.openTab();
        CircleIndexFragmentTest.selectPage(tab, page);
        assertTrue(tab.fragments.get(page) instanceof BlogFragment);
        return tab;
    }

    private static View newButton(CircleIndexFragment tab, int page) {
        return tab.fragments.get(page).getView().findViewById(R.id.btn_new);
    }

    /**
     * Makes the shadowed connectivity service report a connected active network of the given
     * ConnectivityManager type, so code that checks for wifi sees that type.
     */
    private static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Reopens the tab on every call and builds the first data row of page 1 past the list headers,
     * so the row reflects the picture setting and network in force at that moment.
     */
    private static int pictureVisibility() {
        ListView list = CircleIndexFragmentTest.list(openPage(1), 1);
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.srp_item_image).getVisibility();
    }

    @Test
    public void anAdminWritesIntoTheInformationChannel() {
        TestServer.signIn("zhangsan", "123456");
        CircleIndexFragment tab = openPage(1);
        View button = newButton(tab, 1);
        // Signed in as zhangsan, the button shows; signed in as lisi, the next test expects it
        // gone.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent editor = Shadows.shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(SendInfoActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the channel as a serialized SelfCreateItem naming the keyword, srp
        // id, channel md5 and column name.
        SelfCreateItem item = (SelfCreateItem) editor.getSerializableExtra("selfCreateItem");
        assertEquals("摄影", item.keyword());
        assertEquals("srp_1", item.srpId());
        assertEquals("c501_info", item.md5());
        assertEquals("发布", item.column_name());
    }

    @Test
    public void theInformationChannelHidesTheButtonFromOthers() {
        TestServer.signIn("lisi", "abcdef");
        assertEquals(View.GONE, newButton(openPage(1), 1).getVisibility());
    }

    @Test
    public void theBlogChannelSignsInFirstThenItsEditorPostsIntoIt() {
        CircleIndexFragment tab = openPage(2);
        Activity activity = tab.getActivity();
        newButton(tab, 2).performClick();
        // Signed out, the button starts the login screen for a result with request code 900
        // instead of the editor, the same code the circle menu uses.
        ShadowActivity.IntentForResult login = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(900, login.requestCode);

        // After sign-in the same button opens the blog editor, and column type 4 marks the blog
        // channel.
        TestServer.signIn("lisi", "abcdef");
        newButton(tab, 2).performClick();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SendBlogActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4L, ((SelfCreateItem) intent.getSerializableExtra("selfCreateItem")).column_type());

        // Builds the editor from the intent the button produced, so it posts into the channel that
        // intent names.
        SendBlogActivity editor = Robolectric.buildActivity(SendBlogActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.send_title)).setText("三脚架推荐");
        ((EditText) editor.findViewById(R.id.send_content)).setText("轻便的碳纤维");
        editor.findViewById(R.id.send_button).performClick();
        // Lets the post request finish before the server store is read.
        TestServer.settle();
        // The newest post is the last entry of srpResults; author 1002 is lisi's user id, as the
        // membership checks of the circle tests show.
        JsonArray results = server.getStore().getAsJsonArray("srpResults");
        JsonObject post = results.get(results.size() - 1).getAsJsonObject();
        assertEquals("三脚架推荐", post.get("title").getAsString());
        assertEquals("c501_blog", post.get("md5").getAsString());
        assertEquals("1002", post.get("author").getAsString());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());

        // the user's 原创 list holds the post, and its row opens the post's page
        Navigator.openPostList(activity, 1);
        // Builds the list screen from the intent openPostList started and waits for its rows to
        // load.
        PersonListActivity own = Robolectric.buildActivity(PersonListActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        TestServer.settle();
        // The list screen's content is a bare ListView, the first child of the content frame.
        ListView list = (ListView) ((ViewGroup) own.findViewById(android.R.id.content)).getChildAt(0);
        // Clicking row 0, the new post, starts the detail screen, which then loads the post's
        // page.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        DetailActivity page = Robolectric.buildActivity(DetailActivity.class, Shadows.shadowOf(own).getNextStartedActivity()).setup().get();
        TestServer.settle();
        assertEquals("摄影", ((TextView) page.findViewById(R.id.detail_title)).getText().toString());
        // blog_id enters the address as the JsonElement's JSON text, so this matches only while
        // the store holds it as a number.
        assertEquals(UrlConfig.HOST + "h5/post?blog_id=" + post.get("blog_id") + "&interest_id=501&srp_id=srp_1",
                Shadows.shadowOf((WebView) page.findViewById(R.id.detail_web)).getLastLoadedUrl());
    }

    @Test
    public void picturesShowOnWifiAndElsewhereByThePictureSetting() {
        // With the picture setting on, pictures hide on a mobile network and show on wifi; with it
        // off, they show on mobile too.
        PrefsUtil.setImageSwitch(RuntimeEnvironment.getApplication(), true);
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals(View.GONE, pictureVisibility());
        network(ConnectivityManager.TYPE_WIFI);
        assertEquals(View.VISIBLE, pictureVisibility());
        PrefsUtil.setImageSwitch(RuntimeEnvironment.getApplication(), false);
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals(View.VISIBLE, pictureVisibility());
    }
}
