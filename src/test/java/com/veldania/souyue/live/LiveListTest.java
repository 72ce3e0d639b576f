/*
 * Robolectric tests that drive the live-list screens against a test server started fresh for each
 * test, asserting on what the list adapters render from the server's JSON store. setUp starts the
 * server before the main activity so the activity's first requests reach it. openList clicks the
 * home title's live entry, and open follows whatever intent the last click started: it builds that
 * activity with the real intent and then settles the server, so loaded data is in place before any
 * assertion. titles reads every row through the adapter. LiveRoomTest and LiveUserTest reuse open
 * and openList.
 */
package com.veldania.souyue.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.souyue.platform.activity.LoginActivity;
import com.veldania.souyue.TestServer;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.souyue.live.activity.CommunityListActivity;
import com.veldania.souyue.live.activity.ForeHasFinishActivity;
import com.veldania.souyue.live.activity.ForecastListActivity;
import com.veldania.souyue.live.activity.LiveListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import server.ReplacementServer;

/** The live lists: what the server holds, paged, per category and per community. */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest {
    /**
     * Tests change this store before opening a screen so that the screen loads the changed data.
     */
    private ReplacementServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        main = Robolectric.setupActivity(MainActivity.class);
    }

    /** Starts the activity that the last startActivity call asked for. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // Consumes the shadow's next started intent, so each open must follow its own click; with
        // no new start there is no intent and the next line fails.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // A click that starts a different screen fails here, before the activity is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume with the started intent, so its extras reach the new
        // screen.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets the requests the screen fired while starting complete before the caller asserts on
        // their results.
        TestServer.settle();
        return activity;
    }

    /** Opens the live list as the app does: the home title's live item. */
    static LiveListActivity openList(Activity main) {
        ((View) main.findViewById(R.id.ico_home_title_website).getParent()).performClick();
        // The click goes to the parent view of the title icon, and the intent it starts must be
        // for LiveListActivity.
        return open(main, LiveListActivity.class);
    }

    /**
     * Calls getView(i, null, list) for every position, so it reads all items the adapter holds, in
     * adapter order, including rows not laid out on screen.
     */
    static List<String> titles(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.live_list_view);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.live_item_title);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    @Test
    public void liveListShowsTheLivesOnNowAndCountsTheForecasts() {
        LiveListActivity live = openList(main);
        // Only the three shows on air are rows; the forecasts are counted in the entry below
        // rather than listed.
        assertEquals("[城市夜景漫步, 周末聊电影, 家常菜厨房]", titles(live).toString());
        // The forecast count is rendered with the 场 suffix: two forecasts in the store give 2场.
        assertEquals("2场", ((TextView) live.findViewById(R.id.more_forecast_count)).getText().toString());
        assertEquals("明晚八点登山直播", ((TextView) live.findViewById(R.id.tv_front)).getText().toString());

        ((android.view.ViewGroup) live.findViewById(R.id.live_forecast_entry)).getChildAt(0).performClick();
        ForecastListActivity forecastList = open(live, ForecastListActivity.class);
        assertEquals("[明晚八点登山直播, 影评专场]", titles(forecastList).toString());
        ListView list = (ListView) forecastList.findViewById(R.id.live_list_view);
        // Row 1 is the second forecast; its count is rendered with the 人 suffix.
        assertEquals("210人", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.live_item_count)).getText().toString());
        // getLocationInWindow fills [x, y]; the title bar's y must equal the action bar's height,
        // so the bar starts right below the action bar rather than behind it.
        int[] titleBarAt = new int[2];
        forecastList.findViewById(R.id.self_create_titlebar).getLocationInWindow(titleBarAt);
        assertEquals(forecastList.getActionBar().getHeight(), titleBarAt[1]);
        // Tapping row 1, the second forecast, must start ForeHasFinishActivity.
        list.performItemClick(null, 1, 1);
        open(forecastList, ForeHasFinishActivity.class);
    }

    @Test
    public void startingALiveSignedOutSignsInForTheListsResult() {
        LiveListActivity live = openList(main);
        // Nobody signs in during this test, so tapping start-live asks for a sign-in instead of
        // publishing.
        live.findViewById(R.id.start_live).performClick();
        // The login is started for a result, and the exact request code is pinned below, so
        // changing it in the list screen breaks this test.
        ShadowActivity.IntentForResult login = Shadows.shadowOf(live).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(10011, login.requestCode);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // Twelve copies join the three shows on air, giving 15 rows: a first page of 10 and a
        // second page of 5.
        for (int i = 0; i < 12; i++) {
            // deepCopy gives each copy its own objects; adding properties to a shared object would
            // change every copy at once.
            JsonObject show = server.getStore().getAsJsonArray("liveShows").get(0).getAsJsonObject().deepCopy();
            show.addProperty("title", "直播" + i);
            // createTime falls as i rises, so 直播11 is the oldest copy, and the last assertion
            // expects it as the final row, at index 14.
            show.getAsJsonObject("sortInfo").addProperty("createTime", 1600000000000L - i);
            server.getStore().getAsJsonArray("liveShows").add(show);
        }
        LiveListActivity live = openList(main);
        // The first page holds 10 of the 15 shows.
        assertEquals(10, titles(live).size());
        ListView list = (ListView) live.findViewById(R.id.live_list_view);
        // Selecting row 9 and then measuring and laying the list out at 480x800 brings its end
        // into view, which makes the list request the next page.
        list.setSelection(9);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Waits for the next-page request to be answered.
        TestServer.settle();
        // 10 + 5 rows once the second page is appended.
        assertEquals(15, titles(live).size());
        assertEquals("直播11", titles(live).get(14));
    }

    @Test
    public void communityListShowsTheLivesOfThatCommunity() {
        // Entering with an id and a name opens the community list, with the name shown as its
        // series title.
        LiveManager.getInstance().enterLive(main, "srp-travel", "旅行");
        CommunityListActivity community = open(main, CommunityListActivity.class);
        assertEquals("旅行", ((TextView) community.findViewById(R.id.tv_live_series)).getText().toString());
        // The community's rows mix shows on air with a forecast.
        assertEquals("[城市夜景漫步, 家常菜厨房, 明晚八点登山直播]", titles(community).toString());

        // A swipe from x 10 to x 300 in 40 ms while y moves only from 200 to 210; the mostly
        // horizontal gesture closes the screen.
        community.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
        community.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 150, 205, 0));
        community.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 300, 210, 0));
        assertTrue(community.isFinishing());
    }
}
