/*
 * Builds a community panel in one of two layouts, chosen by lineNum. With 2 it shows hot
 * communities as a paged grid of up to eight items per page, with dot indicators; any other value
 * shows the user's communities as a list ending in an add entry. attachView must run first,
 * because it inflates the layout and creates the pager, adapter and containers that the bind
 * methods fill. A tap on a hot item maps the pager page and grid position back into the shared
 * communities list and goes to the registered CommunityClickListener, while page swipes re-color
 * the dots through selectIndicator.
 */
package com.veldania.souyue.activeshow.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.activeshow.activity.MyCircleListActivity;
import com.veldania.souyue.activeshow.module.CommunityBean;
import com.veldania.souyue.module.listmodule.BaseInvoke;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.utils.InvokeNavigator;

import communitygrid.CommunityGridAdapter;
import communitygrid.HotPagerAdapter;
import communitylist.CommunityListAdapter;

import java.util.ArrayList;
import java.util.List;

public final class CommunityGridPanel {

    Context context;

    private View rootView;

    private View moreCircles;

    /**
     * Holds one slot per page; the slots stay null when there is only one page, because no dot
     * views are created then.
     */
    private ImageView[] indicators;

    /**
     * A value of 2 selects the hot-grid layout in attachView; any other value selects the
     * my-communities layout.
     */
    private int lineNum;

    /**
     * Sets the number of items per grid page, used both to slice pages and to turn a tapped page
     * and position back into a list index.
     */
    private final int gridSize = 8;

    private int pageCount;

    /**
     * Holds the last non-empty list given to bindHotCommunities; the grid click handler indexes
     * into it.
     */
    private List<CommunityBean.MyCommunityListBean> communities;

    private ViewPager hotPager;

    private LinearLayout indicatorLayout;

    private CommunityListAdapter myCircleAdapter;

    private LinearLayout recommendContent;

    private CommunityClickListener clickListener;
    /**
     * 热门圈子gridview的pager
     */
    private List<CommGridView> gridViews;
    /**
     * 热门圈子数据adapter
     */
    private HotPagerAdapter pagerAdapter;

    /**
     * Defaults to the hot-grid mode, with lineNum 2.
     */
    public CommunityGridPanel(Context context) {
        this.context = context;
        this.lineNum = 2;
    }

    public CommunityGridPanel(Context context, int lineNum) {
        this.context = context;
        this.lineNum = lineNum;
    }

    /**
     * 把外部的布局传递进来
     * 根据lineNum设置不同的显示
     *
     * @param rootView 父布局容器
     */
    public final void attachView(LinearLayout rootView) {
        if (lineNum == 2) {
            // Inflated with no parent; the container passed in adds it at the end of the method.
            this.rootView = LayoutInflater.from(context).inflate(R.layout.community_hot_comm, null);
            hotPager = (ViewPager) this.rootView.findViewById(R.id.community_my_comm_pager);
            indicatorLayout = (LinearLayout) this.rootView.findViewById(R.id.community_my_comm_indicator);
            moreCircles = this.rootView.findViewById(R.id.community_circle_more);
            moreCircles.setVisibility(View.INVISIBLE);
            ((TextView) this.rootView.findViewById(R.id.community_title)).setText("最热社区");
            hotPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    selectIndicator(position);
                }
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
            // 生成gridview pager
            gridViews = new ArrayList<>();
            // The adapter starts on an empty list, and bindHotCommunities fills it later.
            pagerAdapter = new HotPagerAdapter(context, gridViews);
            hotPager.setAdapter(pagerAdapter);

        } else {
            // Any lineNum other than 2 uses this layout, whose recommendContent receives the rows
            // from bindMyCommunities.
            this.rootView = LayoutInflater.from(context).inflate(R.layout.community_my_comm, null);
            moreCircles = this.rootView.findViewById(R.id.community_circle_more);
            recommendContent = (LinearLayout) this.rootView.findViewById(R.id.recommend_scroll_content);

            moreCircles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            ((TextView) this.rootView.findViewById(R.id.community_title)).setText("我的社区");
            moreCircles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        // Here rootView is the parameter, the outer container, and it receives the inflated panel
        // held in the field.
        rootView.addView(this.rootView);
    }

    /**
     * 绑定我的社区数据，并在末尾追加一个添加项
     *
     * @param myCommunities 社区列表
     */
    public final void bindMyCommunities(List<CommunityBean.MyCommunityListBean> myCommunities) {
        // Appends a marker entry with local type -1 to the caller's own list, so each call adds
        // another trailing add item. The click handler tells this entry apart from real
        // communities, which have local type 0.
        CommunityBean.MyCommunityListBean localBean = new CommunityBean.MyCommunityListBean();
        localBean.setLocalType(-1);
        myCommunities.add(localBean);
        myCircleAdapter = new CommunityListAdapter(context, null);
        myCircleAdapter.setItemListener(new CommunityListAdapter.CommunityItemListener() {
            @Override
            public void onItemClick(int position, CommunityBean.MyCommunityListBean data) {
                // 普通社区项跳转到对应社区，末尾的添加项打开社区列表
                if (data.getLocalType() == 0) {
                    BaseInvoke invokeInfo = new BaseInvoke();
                    invokeInfo.setType(data.getInvokeType());
                    invokeInfo.setSrpId(data.getSrpId());
                    invokeInfo.setKeyword(data.getKeyword());
                    InvokeNavigator.open((Activity) context, invokeInfo);
                    // Sets the opened item's mutually count to 0 after navigating.
                    data.setMutuallyCount(0);
                } else {
                    MyCircleListActivity.invoke(context, "TARGET_ADD");
                }
            }
        });
        myCircleAdapter.setData(myCommunities, true);
        // Needs recommendContent, which only exists when attachView ran in the non-2 mode.
        myCircleAdapter.bindTo(recommendContent);
    }

    /**
     * 绑定热门社区数据
     *
     * @param hotCommunities 社区列表
     */
    public final void bindHotCommunities(List<CommunityBean.MyCommunityListBean> hotCommunities) {
        if (hotCommunities != null && hotCommunities.size() > 0) {
            // 计算页数
            communities = hotCommunities;
            // For example, 19 items give ceil(19 / 8) = 3 pages.
            pageCount = (int) Math.ceil(1.0F * communities.size() / gridSize);
            if (gridViews == null) {
                gridViews = new ArrayList<>();
            }
            // Old pages are dropped and the pager is notified before the rebuild, so it does not
            // keep showing the previous grids.
            gridViews.clear();
            pagerAdapter.notifyDataSetChanged();
            for (int i = 0; i < pageCount; i++) {
                CommGridView gv = (CommGridView) LayoutInflater.from(context)
                        .inflate(R.layout.comm_grid, null);
                CommunityGridAdapter gvAdapter = new CommunityGridAdapter(
                        context, hotCommunities.subList(i * gridSize, Math.min((i + 1) * gridSize, hotCommunities.size())), false);
                gv.setAdapter(gvAdapter);
                gv.setGravity(Gravity.CENTER);
                gv.setClickable(true);
                gv.setFocusable(true);
                gv.setNumColumns(4);
                gv.setPadding(0, 0, 0, 0);
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Recovers the list index from the visible page; for example, page 2 and
                        // position 1 give 2 * 8 + 1 = 17.
                        int currentPos = hotPager.getCurrentItem();
                        CommunityBean.MyCommunityListBean myCommunity = communities
                                .get(currentPos * gridSize + position);
                        if (clickListener != null)
                            clickListener.onCommunityClick(myCommunity);
                    }
                });
                gridViews.add(gv);
            }
            pagerAdapter.setViews(gridViews);
            pagerAdapter.notifyDataSetChanged();
            // Dots are rebuilt for the new page count, then the first dot and the first page are
            // selected together.
            buildIndicators();
            selectIndicator(0);
            hotPager.setCurrentItem(0);
        } else {
            // Null or empty input hides the inflated panel instead of showing an empty pager.
            rootView.setVisibility(View.GONE);
        }
    }

    public final void setClickListener(CommunityClickListener clickHotRecommendListener) {
        clickListener = clickHotRecommendListener;
    }

    /**
     * buildIndicators  生成当前分页数目的小圆点
     */
    private void buildIndicators() {
        // Returns without touching the dots when no hot data has been bound yet.
        if (communities == null || communities.size() <= 0) {
            return;
        }
        indicators = new ImageView[pageCount];
        indicatorLayout.removeAllViews();
        // A single page gets no dots, so its only array slot stays null.
        if (indicators.length > 1) {
            for (int i = 0; i < indicators.length; i++) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(
                        DensityUtils.dpToPx(context, 6.0F), 0,
                        DensityUtils.dpToPx(context, 6.0F), 0);
                // Overwrites the left margin just set from 6 dp with a value of 10 pixels.
                lp.leftMargin = 10;
                indicators[i] = imageView;
                imageView.setLayoutParams(lp);
                indicatorLayout.addView(imageView);
            }

        }
    }

    /**
     * selectIndicator  切换当前选中的小圆点
     *
     * @param position 当前选中位置
     */
    public final void selectIndicator(int position) {
        // Runs from the page-change listener and after each rebuild. It stops at the first null
        // slot, which covers the single-page case.
        for (int i = 0; i < indicators.length; i++) {
            if (indicators[i] == null) {
                break;
            }
            if (i == position) {
                indicators[i]
                        .setBackgroundResource(R.drawable.my_comm_indicator_red);
            } else {
                indicators[i]
                        .setBackgroundResource(R.drawable.my_comm_indicator_gray);
            }
        }
    }

    /**
     * Receives taps on hot-grid items. It is registered through setClickListener, and taps are
     * ignored while no listener is set.
     */
    public interface CommunityClickListener {
        void onCommunityClick(CommunityBean.MyCommunityListBean myCommunity);
    }

}
