/*
 * Responds to a second tap on the tab that is already selected in the detail page's channel
 * indicator. It looks up that channel's NavigationBar and opens either the search results page or
 * the circle index for it, then records the click. All inputs come from fields of the owning
 * DetailActivity, so navigationBars, navigationType and the circle fields must be set before a
 * reselect arrives.
 */
package com.veldania.souyue.circle.activity;

import com.umeng.analytics.MobclickAgent;
import com.veldania.souyue.module.NavigationBar;
import com.veldania.souyue.ui.indicator.TabPageIndicator;

import statistics.ActionStatistics;

/**
 * Runs when an already selected tab is tapped again. Position i indexes navigationBars, so the
 * list must match the tab order.
 */
final class DetailActivityChannelReselect implements TabPageIndicator.OnTabReselectListener {
	final DetailActivity activity;

	DetailActivityChannelReselect(DetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	@Override
	public final void onTabReselected(int i) {
		// A null list ignores the tap. An index past the end of the list throws
		// IndexOutOfBoundsException from get.
		if (activity.navigationBars != null) {
			NavigationBar navigationbar = activity.navigationBars.get(i);
			// Tab 0 does nothing and logs nothing. Every other tab opens a page and records both
			// statistics events.
			if (i != 0) {
				// navigationType 1 goes through startActivityToSrp; any other value opens the
				// circle index.
				if (activity.navigationType == 1) {
					activity.startActivityToSrp(navigationbar.url(),navigationbar.title(), navigationbar.md5());
				} else {
					activity.showCircleIndex(activity, activity.srpId, activity.keyword,activity.keyword,
							activity.circleLogo, navigationbar.title(),navigationbar.md5(),
							3);
				}
				ActionStatistics.onChannelClick(activity);
				MobclickAgent.onEvent(activity, "detail_channel");
			}
		}
	}
}
