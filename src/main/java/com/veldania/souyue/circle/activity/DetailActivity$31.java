package com.veldania.souyue.circle.activity;

import callback.ResultCallback;

final class DetailActivity$31 implements ResultCallback {
	final DetailActivity activity;

	DetailActivity$31(DetailActivity detailpage) {
		activity = detailpage;
	}

	@Override
	public final void onResult(Object obj) {
		// Every result, whatever the object, triggers refreshPost.
		DetailActivity.refreshPost(activity);
	}
}
