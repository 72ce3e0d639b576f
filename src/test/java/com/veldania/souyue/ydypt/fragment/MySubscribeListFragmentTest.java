/*
 * Robolectric tests drive the main screen's subscription tab against an in-process replacement
 * server, with a user signed in before each test. Each test opens the tab through openTab, which
 * builds MainActivity, switches the tab host to the SUBSCRIBE tag, runs the pending fragment
 * transaction and settles, then reads views of the fragment it found. Assertions compare what the
 * grid and the hot list show with what the server's JSON store holds. The store is read when the
 * tab loads, so a store edit shows up only after openTab runs again. Every action whose result is
 * asserted is followed by settle, so posted UI work and pending server replies run first.
 */
package com.veldania.souyue.ydypt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.veldania.souyue.R;
import com.veldania.souyue.TestServer;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.souyue.activity.SubscribeListActivity;
import com.veldania.souyue.fragment.MyFragmentTabHost;
import com.veldania.souyue.module.SuberedItemInfo;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.souyue.utils.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class MySubscribeListFragmentTest {
    /**
     * Backend state for the tests: its getStore() JSON is read to check requests and edited to
     * change later replies.
     */
    private ReplacementServer server;
    /**
     * Controller from the latest openTab, kept so a test can pause, resume or recreate the
     * activity.
     */
    private ActivityController<MainActivity> main;
    /**
     * Fragment found by the latest openTab; view() and grid() look up through it, so it must be
     * fetched again whenever the activity is rebuilt.
     */
    private MySubscribeListFragment tab;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, so store edits from one test do not carry into the next.
        server = TestServer.start();
        // subscribed() reads the store list under key 1001, and the assertions made after this
        // sign-in depend on that key.
        TestServer.signIn("zhangsan", "123456");
    }

    private static void settle() {
        // Advances the main looper by 200 ms so posted and delayed UI work runs, then settles the
        // server; in this order, requests posted by the UI are sent before the server is settled.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestServer.settle();
    }

    /** Starts the main screen and shows its subscriptions tab. */
    private void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        ((MyFragmentTabHost) main.get().findViewById(R.id.tab_host)).setCurrentTabByTag("SUBSCRIBE");
        // Runs the transaction now so the findFragmentByTag below finds the fragment instead of
        // null.
        main.get().getSupportFragmentManager().executePendingTransactions();
        settle();
        // Fetched again on every open because each call builds a new activity with its own
        // fragment.
        tab = (MySubscribeListFragment) main.get().getSupportFragmentManager().findFragmentByTag("SUBSCRIBE");
    }

    private View view(int id) {
        return tab.getView().findViewById(id);
    }

    private GridView grid() {
        // The grid is the root view of the tab's first child fragment, so this depends on that
        // fragment being at index 0.
        return (GridView) tab.getChildFragmentManager().getFragments().get(0).getView();
    }

    private static List<String> titles(android.widget.ListAdapter adapter) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Positions whose item is null, such as list headers without data, are skipped, so the
            // result holds only SuberedItemInfo titles.
            if (adapter.getItem(i) != null) {
                titles.add(((SuberedItemInfo) adapter.getItem(i)).getTitle());
            }
        }
        return titles;
    }

    /** Opens the hot-recommend list. */
    private ListView hotList() {
        // Clicking the hot-recommend label requests the list, and settle waits for the reply
        // before the list is returned.
        view(R.id.tv_hotrecommed).performClick();
        settle();
        return ((PullToRefreshListView) view(R.id.pull_refresh_grid)).getRefreshableView();
    }

    /** Taps the row with this title (its reply is not waited for). */
    private static void tap(ListView list, String title) {
        // titles() drops header positions, so the header count is added back to get the adapter
        // position; for example, the third title with one header is at position 3.
        int position = titles(list.getAdapter()).indexOf(title) + list.getHeaderViewsCount();
        // Builds a fresh row view and clicks it, with the position also used as the id; because no
        // settle follows, a second tap can land before the first reply.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private JsonArray subscribed() {
        // Subscription ids stored for user key 1001.
        return server.getStore().getAsJsonObject("subscriptions").getAsJsonArray("1001");
    }

    @Test
    public void theTabShowsTheUsersSubscriptionsFromTheServer() {
        openTab();
        assertEquals("我的订阅", ((TextView) view(R.id.tv_title)).getText().toString());
        assertEquals("热门推荐", ((TextView) view(R.id.tv_hotrecommed)).getText().toString());
        assertEquals("全部栏目", ((TextView) view(R.id.tv_all)).getText().toString());
        assertEquals(Arrays.asList("摄影", "手机评测"), titles(grid().getAdapter()));
        // The fetched list is also cached in preferences under my_subscribe_list.
        assertTrue(PrefsUtil.getString("my_subscribe_list", "").contains("hotrecommend"));

        // no section to show: the bar goes
        server.getStore().getAsJsonArray("subscribeGui").get(0).getAsJsonObject().addProperty("isShow", 0);
        // With both subscribeGui entries hidden, the reopened tab has no section to show and hides
        // the merge bar and the right button.
        server.getStore().getAsJsonArray("subscribeGui").get(1).getAsJsonObject().addProperty("isShow", 0);
        openTab();
        assertEquals(View.GONE, view(R.id.merge).getVisibility());
        assertEquals(View.GONE, view(R.id.rl_right).getVisibility());
    }

    @Test
    public void subscribingFromTheHotListAddsItOnTheServerAndInTheGridOnce() {
        openTab();
        ListView list = hotList();
        assertEquals(Arrays.asList("摄影", "户外旅行", "手机评测"), titles(list.getAdapter()));
        // tapped twice before the reply: the second is refused as subscribed already
        tap(list, "户外旅行");
        tap(list, "户外旅行");
        // Only now are both taps answered; the second tap was refused locally because the first
        // had already marked the row as subscribed.
        settle();
        assertEquals("此栏目已订阅", ShadowToast.getTextOfLatestToast());
        // Three entries, and not four, show that the item was added once despite two taps.
        assertEquals(3, subscribed().size());
        assertTrue(subscribed().contains(new JsonPrimitive(102)));
        // The new subscription is appended after the existing grid items.
        assertEquals(Arrays.asList("摄影", "手机评测", "户外旅行"), titles(grid().getAdapter()));
        // Adapter position 2 is the second title after the header, so this checks the row that was
        // tapped.
        assertTrue(((CheckedTextView) list.getAdapter().getView(2, null, list)).isChecked());

        // at the user's limit the server refuses, and nothing changes
        server.getStore().addProperty("subscribeLimit", 3);
        ((EditText) view(R.id.et_seach)).setText("电影");
        // Changing the search text runs a search, and its results include the row tapped next.
        settle();
        tap(list, "电影");
        settle();
        // The progress dialog is closed after the refusal, and neither the store nor the grid
        // grows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, subscribed().size());
        assertEquals(3, grid().getAdapter().getCount());

        // offline, the request fails and its dialog shows the failure, then closes
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With no active network info, the next request fails instead of reaching the server.
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(list, "电影");
        settle();
        // A further second lets the failure dialog's delayed dismissal run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void removingTakesTheSubscriptionAwayFromTheServerAndTheGrid() {
        openTab();
        // Tapping a row that is already subscribed in the hot list unsubscribes it; the assertion
        // expects id 101 to be gone after tapping this title.
        tap(hotList(), "摄影");
        settle();
        assertFalse(subscribed().contains(new JsonPrimitive(101)));
        assertEquals(Arrays.asList("手机评测"), titles(grid().getAdapter()));

        // the grid's edit mode: a long press, then a tap removes
        GridView grid = grid();
        // A long press with a null view is enough to put the grid into edit mode.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        // In edit mode, a tap on position 0 removes that subscription instead of opening it.
        grid.performItemClick(null, 0, 0);
        settle();
        assertEquals(0, subscribed().size());
        // The grid reference taken before the edit still shows the emptied adapter.
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void searchListsTheMatchingItemsAndClearingItShowsTheListAgain() {
        openTab();
        ListView list = hotList();
        EditText search = (EditText) view(R.id.et_seach);
        search.setText("科技");
        settle();
        assertEquals(Arrays.asList("科技日报"), titles(list.getAdapter()));
        // Position 1 is the first result after the header; the matching item is not subscribed.
        assertFalse(((CheckedTextView) list.getAdapter().getView(1, null, list)).isChecked());
        // The clear icon shows while the search box has text, and clicking it restores the full
        // hot list.
        assertEquals(View.VISIBLE, view(R.id.iv_delete).getVisibility());

        view(R.id.iv_delete).performClick();
        settle();
        assertEquals(Arrays.asList("摄影", "户外旅行", "手机评测"), titles(list.getAdapter()));
    }

    @Test
    public void theSubscribeSwitchIsKeptOnTheServer() {
        openTab();
        // The option button opens a dialog whose checkbox shows the current subscribe switch.
        view(R.id.btn_option).performClick();
        CheckBox status = (CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.cb_status);
        assertTrue(status.isChecked());
        // Tapping the dialog's root flips the switch, and the server stores "1" under the user
        // key.
        ShadowDialog.getLatestDialog().findViewById(R.id.sub_root).performClick();
        settle();
        assertEquals("1", server.getStore().getAsJsonObject("subscribeSwitch").get("1001").getAsString());

        // A reopened tab reads the stored value, so its checkbox now shows unchecked.
        openTab();
        view(R.id.btn_option).performClick();
        assertFalse(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.cb_status)).isChecked());
    }

    @Test
    public void afterAnotherSignInTheTabActsForTheNewUser() {
        openTab();
        MyFragmentTabHost host = (MyFragmentTabHost) main.get().findViewById(R.id.tab_host);
        // Leaving the tab first means that returning to it after the new sign-in shows the
        // fragment again.
        host.setCurrentTabByTag("MY");
        TestServer.signIn("lisi", "abcdef");
        host.setCurrentTabByTag("SUBSCRIBE");
        settle();
        view(R.id.btn_option).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sub_root).performClick();
        settle();
        // The switch is now stored under key 1002, so the request went out for the newly signed-in
        // user.
        assertTrue(server.getStore().getAsJsonObject("subscribeSwitch").has("1002"));
    }

    @Test
    public void theWholeListOpensFromTheTabAndItsSubscriptionsReachTheGrid() {
        openTab();
        // The right button starts the whole list screen with a nav_index extra that selects its
        // section.
        view(R.id.rl_right).performClick();
        Intent intent = Shadows.shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SubscribeListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.string.manager_grid_insterest, intent.getIntExtra("nav_index", 0));

        // Starting the captured intent runs the list screen as the tab would have opened it.
        SubscribeListActivity list = Robolectric.buildActivity(SubscribeListActivity.class, intent).setup().get();
        settle();
        assertEquals("兴趣圈", ((TextView) list.findViewById(R.id.activity_bar_title)).getText().toString());
        ListView rows = (ListView) list.findViewById(R.id.discover_list);
        assertEquals(Arrays.asList("摄影", "户外旅行", "家常菜谱"), titles(rows.getAdapter()));
        tap(rows, "户外旅行");
        settle();
        assertTrue(subscribed().contains(new JsonPrimitive(102)));

        // a private circle opens its own page
        tap(rows, "家常菜谱");
        assertTrue(Shadows.shadowOf(list).getNextStartedActivity().getStringExtra("source_url")
                .endsWith("h5/circle/private?interest_id=103"));

        // back on the tab, the grid reloads
        main.pause().resume();
        settle();
        assertEquals(Arrays.asList("摄影", "户外旅行", "手机评测"), titles(grid().getAdapter()));

        // after the screen is made again (its grid restored), the whole list still opens
        main.recreate();
        settle();
        tab = (MySubscribeListFragment) main.get().getSupportFragmentManager().findFragmentByTag("SUBSCRIBE");
        view(R.id.rl_right).performClick();
        assertEquals(SubscribeListActivity.class.getName(),
                Shadows.shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
