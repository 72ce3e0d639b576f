/*
 * Reacts to a second tap on a channel tab of DetailModuleActivity by opening that channel's page.
 * It reads the activity's navList, detailType, srpId, keyword and interestLogo, and chooses
 * between startActivityToSrp and showCircleIndex. It then reports the click to ActionStatistics
 * and MobclickAgent.
 */
package com.veldania.souyue.circle.activity;

import com.umeng.analytics.MobclickAgent;
import com.veldania.souyue.circle.model.TemplateWidgetNavData;
import com.veldania.souyue.ui.indicator.TabPageIndicator;

import statistics.ActionStatistics;

/**
 * 栏目监听事件
 * @Package com.veldania.souyue.circle.activity
 * @ClassName: DetailModuleActivityChannelReselect
 */
final class DetailModuleActivityChannelReselect implements TabPageIndicator.OnTabReselectedListener {
    /**
     * Activity that owns the nav list and opens the chosen page.
     */
    final DetailModuleActivity activity;

    DetailModuleActivityChannelReselect(DetailModuleActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles a tap on an already selected nav tab. The first tab (position 0) never opens
     * anything.
     */
    @Override
    public final void onTabReselected(final int position) {
        // With a null nav list nothing happens, and no statistics are sent.
        if (this.activity.navList != null) {
            // position must be a valid index into navList even for tab 0, because the item is read
            // before that check.
            final TemplateWidgetNavData navigationBar = activity.navList.get(position);
            if (position == 0) {
                return;
            }
            // Detail types 2, 3 and 4 open the tab URL through startActivityToSrp. Any other type
            // opens showCircleIndex.
            if (this.activity.detailType == 2 || this.activity.detailType == 4 || this.activity.detailType == 3) {
                // For example, detailType 3 with position 2 passes navList item 2's URL, title and
                // md5.
                this.activity.startActivityToSrp(navigationBar.getUrl(), navigationBar.getTitle(), navigationBar.getMd5());
            } else {
                // keyword is passed twice, and the trailing 3 is a fixed argument to
                // showCircleIndex.
                this.activity.showCircleIndex(this.activity, this.activity.srpId, this.activity.keyword, this.activity.keyword, this.activity.interestLogo, navigationBar.getTitle(), navigationBar.getMd5(), 3);
            }
            // Both statistics calls run only after a page was opened, because tab 0 returns
            // earlier.
            ActionStatistics.onChannelClick(this.activity);
            MobclickAgent.onEvent(activity, "detail_channel");
        }
    }
}
