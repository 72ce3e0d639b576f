package com.veldania.souyue.circle.activity;

final class DetailActivity$21$1 implements Runnable {
	final DetailActivity$21 outer;

	DetailActivity$21$1(DetailActivity$21 DetailActivity$211) {
		this.outer = DetailActivity$211;
	}

	@Override
	public final void run() {
		// The loading view may already be null when this delayed task runs.
		if (outer.activity.loadingView != null) {
			outer.activity.loadingView.showNetError();
		}
	}
}
