/*
 * Callback that ties a finished favorite request back to the activity it was created for.
 */
package com.veldania.souyue.circle.activity;

import callback.ResultCallback;

final class DetailActivityFavoriteResult implements ResultCallback {
	/**
	 * Held so a result that arrives later still reaches the same activity.
	 */
	final DetailActivity activity;

	DetailActivityFavoriteResult(DetailActivity detailpage) {
		activity = detailpage;
	}

	@Override
	public final void onResult(Object obj) {
		// The result object is ignored, and updateFavorite updates the favorite state.
		DetailActivity.updateFavorite(activity);
	}
}
