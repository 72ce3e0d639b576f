/*
 * Tests the reading hub Mine_ReadActivity, which lists categories from the server's readMenu data,
 * caches the reply in preferences under read_json, and opens a screen for each category. open()
 * follows the real entry: Navigator.openReader starts an intent on the application, and the test
 * builds the activity from that intent and settles its request. Several tests open the hub twice
 * and edit the store or an endpoint in between, to see what the cache shows before the reply and
 * what the reply puts in its place.
 */
package com.veldania.souyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.souyue.platform.activity.LoginActivity;
import com.veldania.souyue.R;
import com.veldania.souyue.TestServer;
import com.veldania.souyue.circle.activity.DetailActivity;
import com.veldania.souyue.circle.activity.PersonListActivity;
import com.veldania.souyue.module.DetailItem;
import com.veldania.souyue.utils.Navigator;
import com.veldania.souyue.utils.PrefsUtil;
import com.veldania.souyue.ydypt.activity.MyDownLoadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class Mine_ReadActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** Opens the hub with the intent the Mine menu's reader item sends. */
    private Mine_ReadActivity open() {
        // openReader is given the application, so the intent it starts is read from the
        // application's shadow.
        Application app = RuntimeEnvironment.getApplication();
        Navigator.openReader(app);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        Mine_ReadActivity activity = Robolectric.buildActivity(Mine_ReadActivity.class, intent).setup().get();
        TestServer.settle();
        return activity;
    }

    private static String row(ListView list, int position) {
        // The hub list has no headers here, so list and adapter positions match.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.mine_item_title)).getText().toString();
    }

    private static Intent click(Mine_ReadActivity activity, ListView list, int position) {
        // The position is passed as both position and id; the result is the hub's next started
        // intent, or null if the tap started nothing.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsTheServersCategoriesUnderTheThemedTitleBar() {
        Mine_ReadActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.discover_list);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("原创", row(list, 0));
        assertEquals("阅读历史", row(list, 5));
        assertTrue(PrefsUtil.getString("read_json", "").contains("readhistory"));
        assertEquals(Color.parseColor("#D7373F"),
                ((ColorDrawable) activity.findViewById(R.id.rl_login_titlebar).getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.activity_bar_title)).getCurrentTextColor());
    }

    @Test
    public void theCachedListShowsBeforeTheReply() throws Exception {
        open();
        TestServer.start().getStore().getAsJsonArray("readMenu").remove(0);
        Application app = RuntimeEnvironment.getApplication();
        Navigator.openReader(app);
        ActivityController<Mine_ReadActivity> controller = Robolectric.buildActivity(Mine_ReadActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).create();
        ListView list = (ListView) controller.get().findViewById(R.id.discover_list);
        assertEquals(6, list.getAdapter().getCount());
        controller.start().resume();
        TestServer.settle();
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void aReplyWithAnEmptyBodyEmptiesTheList() throws Exception {
        open();
        // The endpoint now answers with JSON null; although the first open cached six rows, the
        // reopened hub shows zero.
        TestServer.start().register("mine/read", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) {
                return JsonNull.INSTANCE;
            }
        });
        assertEquals(0, ((ListView) open().findViewById(R.id.discover_list)).getAdapter().getCount());
    }

    /** The list that a category of the hub opens. */
    private static ListView list(Mine_ReadActivity hub, int position) {
        PersonListActivity page = Robolectric.buildActivity(PersonListActivity.class,
                click(hub, (ListView) hub.findViewById(R.id.discover_list), position)).setup().get();
        TestServer.settle();
        return (ListView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void theListsHoldTheUsersOwnPostsCommentsFavouritesAndReads() {
        TestServer.signIn("zhangsan", "123456");
        DetailItem item = new DetailItem();
        item.setBlogId(5002);
        Navigator.startDetailForResult(RuntimeEnvironment.getApplication(), item, 0);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TestServer.settle();
        detail.findViewById(R.id.detail_favorite).performClick();
        TestServer.settle();

        Mine_ReadActivity hub = open();
        assertEquals("周末去拍日出", list(hub, 1).getAdapter().getItem(0));
        ListView comments = list(hub, 2);
        assertEquals("评论12", comments.getAdapter().getItem(0));
        comments.performItemClick(comments.getAdapter().getView(0, null, comments), 0, 0);
        // The comment list's context is its PersonListActivity, so the started intent is read
        // there; it carries the commented post 5001 as a DetailItem.
        Intent post = Shadows.shadowOf((Activity) comments.getContext()).getNextStartedActivity();
        assertEquals(5001, ((DetailItem) post.getSerializableExtra(DetailActivity.EXTRA_ITEM)).getBlogId());
        assertEquals("雪山日照金山", list(hub, 3).getAdapter().getItem(0));
        assertEquals("雪山日照金山", list(hub, 5).getAdapter().getItem(0));
        // nothing written in a channel yet
        ListView own = list(hub, 0);
        // The empty list is hidden and its sibling at index 1 is shown in its place.
        assertEquals(View.GONE, own.getVisibility());
        assertEquals(View.VISIBLE, ((ViewGroup) own.getParent()).getChildAt(1).getVisibility());
    }

    @Test
    public void eachCategoryOpensItsPageAndOwnPostsNeedASignIn() {
        Mine_ReadActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.discover_list);
        assertEquals(MyDownLoadActivity.class.getName(), click(activity, list, 4).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), click(activity, list, 0).getComponent().getClassName());
    }
}
