/*
 * Exercises adding a circle against the seeded replacement server: first the category list that
 * MyCircleListActivity shows for "TARGET_ADD", then one category's CircleChildListActivity.
 * openCategory walks that path each time: it captures the intent invoke started, builds the screen
 * from it, waits with settle, taps the first category and builds the circle list from the
 * resulting intent. Assertions read rows through the adapters and check the server's side directly
 * in its JSON store, such as the circleMembers array.
 */
package com.veldania.souyue.activeshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.souyue.R;
import com.veldania.souyue.TestServer;
import com.veldania.souyue.activeshow.module.MyCircleListBean;
import com.veldania.souyue.activity.SRPActivity;
import com.veldania.souyue.common.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;
import subscribe.LocalSubscribeStore;

/** Adding a circle: the categories (MyCircleListActivity "TARGET_ADD"), then a category's circles. */
@RunWith(RobolectricTestRunner.class)
public class CircleChildListActivityTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        // Kept so tests can read and change the server's store.
        server = TestServer.start();
    }

    /** Opens the categories and taps the first; returns the category's circles. */
    private static CircleChildListActivity openCategory() {
        MyCircleListActivity.invoke(RuntimeEnvironment.getApplication(), "TARGET_ADD");
        // Robolectric only records started activities, so each screen is built by hand from the
        // recorded intent.
        Intent add = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyCircleListActivity categories = Robolectric.buildActivity(MyCircleListActivity.class, add).setup().get();
        TestServer.settle();
        ListView list = (ListView) categories.findViewById(R.id.com_list_view);
        // The seeded store has two categories, and the first one is tapped.
        assertEquals(2, list.getAdapter().getCount());
        // A row view is built for position 0 so that the click carries a real view.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = Shadows.shadowOf(categories).getNextStartedActivity();
        CircleChildListActivity circles = Robolectric.buildActivity(CircleChildListActivity.class, intent).setup().get();
        TestServer.settle();
        return circles;
    }

    private static ListView list(CircleChildListActivity activity) {
        return (ListView) activity.findViewById(R.id.com_list_view);
    }

    private static MyCircleListBean.RecommendInterestListBean row(CircleChildListActivity activity, int position) {
        return (MyCircleListBean.RecommendInterestListBean) list(activity).getAdapter().getItem(position);
    }

    private boolean isMember(long interestId, long userId) {
        // A linear scan of the store's circleMembers entries for an entry matching both interestId
        // and userId.
        for (JsonElement element : server.getStore().getAsJsonArray("circleMembers")) {
            JsonObject member = element.getAsJsonObject();
            if (member.get("interestId").getAsLong() == interestId && member.get("userId").getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aCategoryShowsItsCirclesPageByPage() {
        CircleChildListActivity activity = openCategory();
        // The bar title comes from the first category.
        assertEquals("摄影", ((TextView) activity.findViewById(R.id.activity_bar_title)).getText().toString());
        // The first page holds three circles.
        assertEquals(3, list(activity).getAdapter().getCount());
        assertEquals("风光摄影", row(activity, 1).getTitle());

        // First visible 0, with three visible out of three in total, puts the last row on screen;
        // the idle scroll state that follows is what asks for the next page.
        activity.onScroll(list(activity), 0, 3, 3);
        activity.onScrollStateChanged(list(activity), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.settle();
        // The loading footer counts in the adapter and is subtracted here, so three rows plus one
        // from the second page give four.
        assertEquals(4, list(activity).getAdapter().getCount() - list(activity).getFooterViewsCount());
        assertEquals("社区发布", row(activity, 3).getTitle());
    }

    @Test
    public void subscribingARowFlipsItAndTheMembership() {
        // lisi is user 1002 in the membership checks below.
        TestServer.signIn("lisi", "abcdef");
        CircleChildListActivity activity = openCategory();
        MyCircleListBean.RecommendInterestListBean circle = row(activity, 1);
        assertFalse(circle.hasSub());
        // A row is freshly bound for position 1 to reach its subscribe button, and the same bean
        // is read again after the click.
        View row = list(activity).getAdapter().getView(1, null, list(activity));
        row.findViewById(R.id.child_circle_sub).performClick();
        TestServer.settle();
        assertTrue(circle.hasSub());
        assertTrue(isMember(6201, 1002));
        assertEquals(activity.getString(R.string.subscribe__success), ShadowToast.getTextOfLatestToast());
        // Subscribing also records the circle's srp id in the local subscription store.
        assertNotNull(new LocalSubscribeStore().findBySrpId("srp_6201"));
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        // After subscribing, user 1002's stored long under this key is 1.
        assertEquals(1, prefs.getLong(1002, "community_last_refresh_time", -1));
        // keys never stored give the caller's default
        assertEquals(-1, prefs.getLong(1001, "community_last_refresh_time", -1));
        // Read as an int, the key that user 1002 holds as a long is expected to give the default
        // as well.
        assertEquals(-1, prefs.getInt(1002, "community_last_refresh_time", -1));

        // A second tap, on a newly bound row for the same position, unsubscribes and undoes the
        // flag, the membership and the local record.
        list(activity).getAdapter().getView(1, null, list(activity)).findViewById(R.id.child_circle_sub).performClick();
        TestServer.settle();
        assertFalse(circle.hasSub());
        assertFalse(isMember(6201, 1002));
        assertNull(new LocalSubscribeStore().findBySrpId("srp_6201"));
    }

    @Test
    public void aSubscriptionChangeElsewhereIsMirroredUntilTheScreenCloses() {
        CircleChildListActivity activity = openCategory();
        // A second screen is built on the same intent and then destroyed before the broadcast is
        // sent.
        ActivityController<CircleChildListActivity> closed =
                Robolectric.buildActivity(CircleChildListActivity.class, activity.getIntent()).setup();
        TestServer.settle();
        closed.pause().stop().destroy();
        // The broadcast uses the subscription status action with result 1 for srp_2, the circle in
        // row 2.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.veldania.souyue.sub.status")
                .putExtra("result", 1).putExtra("srp_id", "srp_2"));
        TestServer.settle();
        // Only the screen that is still alive updates its row; the destroyed one no longer
        // receives the broadcast.
        assertTrue(row(activity, 2).hasSub());
        assertFalse(row(closed.get(), 2).hasSub());
    }

    @Test
    public void afterAnEmptyRefreshTheCategoriesReloadFromTheirEmptyView() {
        MyCircleListActivity.invoke(RuntimeEnvironment.getApplication(), "TARGET_ADD");
        Intent add = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyCircleListActivity categories = Robolectric.buildActivity(MyCircleListActivity.class, add).setup().get();
        TestServer.settle();
        // Saved so the categories can be restored after the empty refresh.
        JsonArray saved = server.getStore().getAsJsonArray("circleCategories");
        server.getStore().add("circleCategories", new JsonArray());
        View content = categories.findViewById(R.id.refresh_container);
        // A drag from y 50 down to y 400 on the refresh container triggers a pull-to-refresh,
        // which now returns no categories.
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 400, 0));
        TestServer.settle();
        ViewGroup root = (ViewGroup) categories.findViewById(R.id.container_root);
        // Restored before the tap, so the reload finds the two categories again.
        server.getStore().add("circleCategories", saved);
        // The last child of container_root is taken as the view that reloads when tapped.
        root.getChildAt(root.getChildCount() - 1).performClick();
        TestServer.settle();
        // After the reload, the loading indicator is gone and both categories are listed again.
        assertEquals(View.GONE, categories.findViewById(R.id.big_loading).getVisibility());
        assertEquals(2, ((ListView) categories.findViewById(R.id.com_list_view)).getAdapter().getCount());
    }

    @Test
    public void tappingACircleOpensIt() {
        CircleChildListActivity activity = openCategory();
        // A null row view is enough here; position 1 is the circle with srp id srp_6201.
        list(activity).performItemClick(null, 1, 0);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SRPActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("srp_6201", intent.getStringExtra("srpId"));
        SRPActivity page = Robolectric.buildActivity(SRPActivity.class, intent).setup().get();
        TestServer.settle();
        // The circle page loads its name from the server, and it matches the list row's title.
        assertEquals("风光摄影", ((TextView) page.findViewById(R.id.circle_index_circlename_tv)).getText().toString());
    }
}
