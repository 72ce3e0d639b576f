/*
 * Checks the two community panels of MyCircleListActivity for a signed-in user whose communities
 * come from the test server. setUp starts the server, signs in, builds the activity and settles,
 * so both panels are filled before each test. startedSrpId takes the next started intent, asserts
 * that it opens SRPActivity and returns its srpId. The last test builds a CommunityGridPanel by
 * hand to see how ten communities split across grid pages.
 */
package com.veldania.souyue.activeshow.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veldania.souyue.R;
import com.veldania.souyue.TestServer;
import com.veldania.souyue.activeshow.activity.MyCircleListActivity;
import com.veldania.souyue.activeshow.module.CommunityBean;
import com.veldania.souyue.activity.SRPActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** The community panels of MyCircleListActivity: the user's communities and the hot grid. */
@RunWith(RobolectricTestRunner.class)
public class CommunityGridPanelTest {
    private MyCircleListActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("zhangsan", "123456");
        activity = Robolectric.setupActivity(MyCircleListActivity.class);
        TestServer.settle();
    }

    /**
     * Takes the next started intent from the activity's shadow, so each call sees the next start.
     * It fails if that start does not open SRPActivity.
     */
    private String startedSrpId() {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SRPActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("srpId");
    }

    /**
     * The scroll row has three children; the first opens srp_1, and the last opens
     * MyCircleListActivity again with target TARGET_ADD.
     */
    @Test
    public void theUsersCommunitiesOpenTheirCircleAndTheLastItemAddsOne() {
        LinearLayout mine = (LinearLayout) activity.findViewById(R.id.recommend_scroll_content);
        assertEquals(3, mine.getChildCount());
        assertEquals("摄影 (1)", ((TextView) mine.getChildAt(0).findViewById(R.id.community_item_name)).getText().toString());
        mine.getChildAt(0).performClick();
        assertEquals("srp_1", startedSrpId());
        mine.getChildAt(2).performClick();
        Intent add = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCircleListActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("TARGET_ADD", add.getStringExtra("target"));
    }

    @Test
    public void aHotCommunityOpensItsCircle() {
        // Child 0 of the pager is the first grid page, holding four hot communities.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.community_my_comm_pager);
        GridView grid = (GridView) pager.getChildAt(0);
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals("srp_1", startedSrpId());
    }

    /**
     * Ten beans with only a keyword are bound to a panel attached to a bare LinearLayout. Page 1
     * is built directly through instantiateItem and holds the last two: with eight per page, 10 -
     * 8 = 2, starting at c8.
     */
    @Test
    public void eachGridPageShowsItsOwnEightCommunities() {
        List<CommunityBean.MyCommunityListBean> communities = new ArrayList<CommunityBean.MyCommunityListBean>();
        for (int i = 0; i < 10; i++) {
            communities.add(new Gson().fromJson("{\"keyword\": \"c" + i + "\"}", CommunityBean.MyCommunityListBean.class));
        }
        LinearLayout root = new LinearLayout(activity);
        CommunityGridPanel panel = new CommunityGridPanel(activity);
        panel.attachView(root);
        panel.bindHotCommunities(communities);
        ViewPager pager = (ViewPager) root.findViewById(R.id.community_my_comm_pager);
        GridView second = (GridView) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals(2, second.getAdapter().getCount());
        assertEquals("c8", ((CommunityBean.MyCommunityListBean) second.getAdapter().getItem(0)).getKeyword());
    }
}
