/*
 * Methods the page's JavaScript calls through the WebView. onPageReady and onResize only queue
 * Runnables on the web view: DetailActivityNewsInfoTask calls the page's getNewsInfo(), and
 * DetailActivityRelayoutTask restores the scroll. The page then answers through setNewsInfo, which
 * fills shareTitle and shareImage.
 */
package com.veldania.souyue.circle.activity;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The page's bridge to the app (window.detailBridge). The page calls it on its own thread, so
 * what touches the view is posted to it.
 */
final class DetailActivityJsBridge {
	final DetailActivity activity;

	DetailActivityJsBridge(DetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	/** The page's scripts are ready: the app asks it for its news info. */
	@JavascriptInterface
	public void onPageReady() {
		post(new DetailActivityNewsInfoTask(this));
	}

	/** The page changed its height: lay out again at the reading position. */
	@JavascriptInterface
	public void onResize() {
		post(new DetailActivityRelayoutTask(this));
	}

	/** The page's answer to getNewsInfo(): the title and picture that sharing shows. */
	@JavascriptInterface
	public void setNewsInfo(String title, String image) {
		activity.shareTitle = title;
		activity.shareImage = image;
	}

	/**
	 * Drops the task when the web view is already null, so calls that arrive late do nothing.
	 */
	private void post(Runnable runnable) {
		WebView webView = activity.webView;
		if (webView != null) {
			webView.post(runnable);
		}
	}
}
