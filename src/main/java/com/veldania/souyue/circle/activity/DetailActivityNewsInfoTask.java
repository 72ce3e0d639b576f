/*
 * Posted by the JS bridge's onPageReady. On the UI thread it calls the page's getNewsInfo(), whose
 * answer returns through setNewsInfo.
 */
package com.veldania.souyue.circle.activity;

final class DetailActivityNewsInfoTask implements Runnable {
	final DetailActivityJsBridge outer;

	DetailActivityNewsInfoTask(DetailActivityJsBridge bridge) {
		this.outer = bridge;
	}

	@Override
	public final void run() {
		// The web view may be gone before this runs. In that case nothing is called.
		if (outer.activity.webView != null) {
			outer.activity.webView.loadUrl("javascript:getNewsInfo()");
		}
	}
}
