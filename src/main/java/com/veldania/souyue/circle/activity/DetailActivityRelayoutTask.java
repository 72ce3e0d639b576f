/*
 * Posted by the JS bridge's onResize. It lays the web view out again and scrolls it back to the
 * saved webScrollY, and skips both when the view is gone.
 */
package com.veldania.souyue.circle.activity;

final class DetailActivityRelayoutTask implements Runnable {
	final DetailActivityJsBridge outer;

	DetailActivityRelayoutTask(DetailActivityJsBridge bridge) {
		this.outer = bridge;
	}

	@Override
	public final void run() {
		if (outer.activity.webView != null) {
			// Relayout comes first, then webScrollY is restored. The horizontal offset is reset to
			// 0.
			outer.activity.webView.requestLayout();
			outer.activity.webView.scrollTo(0, outer.activity.webScrollY);
		}
	}
}
