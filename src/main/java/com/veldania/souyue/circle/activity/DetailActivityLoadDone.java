/*
 * Callback a LoadController invokes through onLoginChecked. It can scroll the activity twice, the
 * second time through DetailActivityScrollTopTask, and it always ends by enabling the comment
 * entry points.
 */
package com.veldania.souyue.circle.activity;

import com.veldania.souyue.utils.LoadController;

final class DetailActivityLoadDone implements LoadController.OnLoginCheckedListener {

	final DetailActivity activity;

	DetailActivityLoadDone(DetailActivity d) {
		activity = d;
	}

	@Override
	public final void onLoginChecked() {
		// scrollTarget 1 scrolls to the top, then runs the follow-up 300 ms later.
		if (activity.scrollTarget == 1) {
			activity.scrollToTop(0);
			// The delay is posted on commentButton. The second scroll reaches the activity through
			// this listener's field.
			activity.commentButton.postDelayed(new DetailActivityScrollTopTask(this), 300L);
		}
		// Both views are re-enabled after every login check.
		activity.commentButton.setEnabled(true);
		activity.emptyView.setEnabled(true);
	}

}
