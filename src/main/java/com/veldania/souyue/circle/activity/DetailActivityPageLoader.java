/*
 * Retry handler of the activity's loading view. It checks connectivity first. It then either
 * reruns loadPage, once the detail has loaded, or restarts the web view on detailUrl and marks
 * loadingUrl.
 */
package com.veldania.souyue.circle.activity;

import com.veldania.souyue.ui.LoadingView;

import http.RequestManager;

final class DetailActivityPageLoader implements LoadingView.LoaderListener {
	final DetailActivity activity;

	DetailActivityPageLoader(DetailActivity loadingview) {
		this.activity = loadingview;
	}

	@Override
	public final void clickRefresh() {
		// When offline, the network error is shown after 500 ms and nothing reloads.
		if (!RequestManager.isNetworkAvailable(activity.appContext)) {
			activity.webView.postDelayed(new DetailActivityNetErrorTask(this), 500L);
			return;
		}
		// Once the detail has loaded only loadPage reruns. Before that, detailUrl reloads and
		// loadingUrl is set.
		if (activity.detailLoaded) {
			activity.loadPage(false);
			return;
		} else {
			activity.showLoading();
			// detailUrl is a builder, so toString() gives its contents at the moment of the retry.
			activity.webView.loadUrl(activity.detailUrl.toString());
			activity.loadingUrl = true;
			return;
		}
	}
}
