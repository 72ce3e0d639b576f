/*
 * Callback handed out with a reply, so that the page is brought up to date once the reply
 * completes.
 */
package com.veldania.souyue.circle.activity;

import callback.ResultCallback;

final class DetailActivityReplyResult implements ResultCallback {
	final DetailActivity activity;

	DetailActivityReplyResult(DetailActivity detailpage) {
		activity = detailpage;
	}

	@Override
	public final void onResult(Object obj) {
		// Every result, whatever the object, triggers refreshPost.
		DetailActivity.refreshPost(activity);
	}
}
