package com.veldania.souyue.circle.activity;

final class DetailActivity$46$2 implements Runnable {
	final DetailActivity$46 outer;

	DetailActivity$46$2(DetailActivity$46 DetailActivity$461) {
		this.outer = DetailActivity$461;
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
