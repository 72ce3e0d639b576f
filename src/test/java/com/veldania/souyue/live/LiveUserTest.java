/*
 * Robolectric tests of the signed-in user's live pages: the fans-and-follows screen reached from
 * the Mine tab and the publish screen reached from the live list. setUp signs in before the main
 * activity is created, so the tab loads as a signed-in user. tapMineRow switches to the Mine tab,
 * flushes fragment transactions and 200 ms of looper time, then finds a menu row by its title,
 * clicks it and opens the screen it started through LiveListTest.open. rows joins a pager page's
 * adapter items with spaces for comparison.
 */
package com.veldania.souyue.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.souyue.TestServer;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.souyue.fragment.MineFragment;
import com.veldania.souyue.fragment.MyFragmentTabHost;
import com.veldania.souyue.live.activity.LiveFanceActivity;
import com.veldania.souyue.live.activity.LiveListActivity;
import com.veldania.souyue.live.activity.PublishLiveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The signed-in user's live pages: fans and follows, and publishing a live. */
@RunWith(RobolectricTestRunner.class)
public class LiveUserTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server is started and the sign-in done before main is built, so its first requests
        // already carry the user.
        TestServer.start();
        TestServer.signIn("zhangsan", "123456");
        main = Robolectric.setupActivity(MainActivity.class);
    }

    /** Taps the Mine tab's menu row with this title and opens the screen it starts. */
    private LiveFanceActivity tapMineRow(String title) {
        ((MyFragmentTabHost) main.findViewById(R.id.tab_host)).setCurrentTabByTag("MY");
        // The tab switch commits a fragment transaction; running it now, and then idling the
        // looper, makes MineFragment and its list exist before the lookup below.
        main.getSupportFragmentManager().executePendingTransactions();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestServer.settle();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("MY");
        ListView list = (ListView) mine.getView().findViewById(R.id.mine_listview);
        // Starts at position 1, so row 0 is never clicked, and every row whose title matches is
        // clicked.
        for (int position = 1; position < list.getAdapter().getCount(); position++) {
            TextView row = (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.mine_item_title);
            if (title.equals(row.getText().toString())) {
                list.performItemClick(row, position, position);
            }
        }
        // Both menu rows tested here open LiveFanceActivity, each on a different page.
        return LiveListTest.open(main, LiveFanceActivity.class);
    }

    private static String rows(ViewPager pager, int page) {
        // Takes the pager's child at this index as the page's list, so it relies on the pager's
        // children being in page order.
        ListView list = (ListView) pager.getChildAt(page);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(list.getAdapter().getItem(i)).append(' ');
        }
        // trim drops the trailing space; an empty page gives an empty string.
        return rows.toString().trim();
    }

    @Test
    public void fansScreenShowsTheUsersFansAndFollows() {
        LiveFanceActivity fans = tapMineRow("我的粉丝");
        ViewPager pager = (ViewPager) fans.findViewById(R.id.viewpager);
        // The fans row opens on page 0, which lists the user's fans; page 1 holds the follows.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("王五 赵六", rows(pager, 0));
        assertEquals("李四", rows(pager, 1));

        fans.findViewById(R.id.live_follow_tab).performClick();
        // The follow tab switches the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        // live_want starts the publish screen.
        fans.findViewById(R.id.live_want).performClick();
        LiveListTest.open(fans, PublishLiveActivity.class);

        // My live opens the same page on the follows.
        pager = (ViewPager) tapMineRow("我的直播").findViewById(R.id.viewpager);
        // My live opens the same screen directly on page 1.
        assertEquals(1, pager.getCurrentItem());

        // From a context that is no activity, the page opens in a new task.
        LiveFanceActivity.invoke(main.getApplicationContext(), "1001", "张三", "", LiveFanceActivity.FANS);
        // The start is recorded on the application's shadow, not on main's, because it came from
        // the application context.
        assertEquals(LiveFanceActivity.class.getName(),
                Shadows.shadowOf(main.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishingALiveAddsItsForecastToTheList() {
        ((View) main.findViewById(R.id.ico_home_title_website).getParent()).performClick();
        // Built by hand rather than with open, so that the controller can run the list through the
        // lifecycle later.
        ActivityController<LiveListActivity> controller = Robolectric.buildActivity(LiveListActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup();
        LiveListActivity live = controller.get();
        live.findViewById(R.id.start_live).performClick();
        PublishLiveActivity publish = LiveListTest.open(live, PublishLiveActivity.class);

        publish.findViewById(R.id.publish_btn).performClick();
        TestServer.settle();
        // Publishing before a title is entered fails with the 发布失败 toast.
        assertEquals("发布失败", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.publish_title)).setText("我的第一场直播");
        publish.findViewById(R.id.publish_btn).performClick();
        TestServer.settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // A successful publish finishes the publish screen.
        assertTrue(publish.isFinishing());

        // Taking the list through pause, stop, restart, start and resume makes it reload, and the
        // new forecast raises the count from 2场 to 3场.
        controller.pause().stop().restart().start().resume();
        TestServer.settle();
        assertEquals("3场", ((TextView) live.findViewById(R.id.more_forecast_count)).getText().toString());
    }
}
