/*
 * Checks a circle's community feed inside InCommunityActivity, signed in as zhangsan and opened
 * with an srp id, a keyword and interest id 0. Setup waits for the first page, then takes the
 * CommunityFragment from its container along with its ListView. The tests drive the feed through
 * the fragment's scroll callbacks, touch events on the content view and item clicks, and read rows
 * back through the adapter as BaseListData.
 */
package com.veldania.souyue.activeshow.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.veldania.souyue.R;
import com.veldania.souyue.TestServer;
import com.veldania.souyue.activeshow.activity.InCommunityActivity;
import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.module.listmodule.BaseListData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import server.ReplacementServer;

/** A circle's community feed, opened as the community tab's circle-bar button opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h8000dp")
public class CommunityFragmentTest {
    private ReplacementServer server;
    private InCommunityActivity activity;
    private CommunityFragment feed;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn("zhangsan", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InCommunityActivity.class);
        intent.putExtra("srpId", "srp_1");
        intent.putExtra("keyword", "摄影");
        intent.putExtra("interest_id", 0L);
        activity = Robolectric.buildActivity(InCommunityActivity.class, intent).setup().get();
        // The first page must have arrived before the fragment's adapter is read.
        TestServer.settle();
        feed = (CommunityFragment) activity.getSupportFragmentManager().findFragmentById(R.id.in_community_list);
        list = feed.getListView();
    }

    private long id(int position) {
        return ((BaseListData) feed.getAdapter().getItem(position)).getId();
    }

    @Test
    public void theFeedLoadsItsFirstPageThenTheNextAtTheEnd() {
        assertEquals("摄影", ((TextView) activity.findViewById(R.id.in_community_title)).getText().toString());
        // The first page has five posts, starting with post 9101.
        assertEquals(5, feed.getAdapter().getCount());
        assertEquals(9101, id(0));

        list.getAdapter().getView(0, null, list);
        // Six visible rows out of six in total, one more than the five posts, put the end on
        // screen; the idle state that follows loads the next page.
        feed.onScroll(list, 0, 6, 6);
        feed.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.settle();
        // The second page adds five more posts, ending with post 1301.
        assertEquals(10, feed.getAdapter().getCount());
        assertEquals(1301, id(9));
        // Once that page is in, the footer shows the foot_end string.
        assertEquals(activity.getString(R.string.foot_end), feed.footView.getText().toString());
    }

    @Test
    public void draggingTheFeedDownReloadsIt() {
        JsonArray items = server.getStore().getAsJsonArray("feedItems");
        // Removing the second stored item makes the reload visible, because position 1 changes.
        items.remove(1);
        long time = SystemClock.uptimeMillis();
        View drag = activity.findViewById(R.id.community_content);
        // A drag from y 10 down to y 400 in steps of 20, with every event stamped with the same
        // time.
        drag.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 400; y += 20) {
            drag.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        drag.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 400, 0));
        // The refresh indicator shows as soon as the finger lifts, before any reply has arrived.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refresh_progressbar).getVisibility());
        TestServer.settle();
        assertEquals(5, feed.getAdapter().getCount());
        // After the reload the page still holds five posts, with 1901 moved up into position 1.
        assertEquals(1901, id(1));
        assertEquals(View.GONE, activity.findViewById(R.id.refresh_progressbar).getVisibility());
    }

    @Test
    public void tappingAPostOpensIt() {
        // Tapping the first post opens it in the web view at a URL built from its id, 9101.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebSrcViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://localhost/post/9101", intent.getStringExtra("source_url"));
    }
}
