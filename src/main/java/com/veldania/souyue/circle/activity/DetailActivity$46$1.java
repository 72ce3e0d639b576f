package com.veldania.souyue.circle.activity;

final class DetailActivity$46$1 implements Runnable {
	final DetailActivity$46 outer;

	DetailActivity$46$1(DetailActivity$46 DetailActivity$461) {
		this.outer = DetailActivity$461;
	}

	@Override
	public final void run() {
		// The web view may be gone before this runs. In that case nothing is called.
		if (outer.activity.webView != null) {
			outer.activity.webView.loadUrl("javascript:getNewsInfo()");
		}
	}
}
