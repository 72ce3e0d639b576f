/*
 * Retries after the comment loading view's refresh is clicked. It starts the spinner, then either
 * refetches the comments or reloads the whole page, depending on whether the detail has finished
 * loading.
 */
package com.veldania.souyue.circle.activity;

import com.veldania.souyue.ui.LoadingView;

final class DetailActivityCommentLoader implements LoadingView.LoaderListener {
	final DetailActivity activity;

	DetailActivityCommentLoader(DetailActivity loadingview) {
		this.activity = loadingview;
	}

	@Override
	public final void clickRefresh() {
		activity.commentLoadingView.startLoading();
		// Comments are cleared and refetched only after the detail has loaded. Before that,
		// showLoading runs instead.
		if (activity.detailLoaded) {
			activity.clearComments();
			activity.loadComments(false);
		} else {
			activity.showLoading();
		}
	}
}
