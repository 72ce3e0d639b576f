package com.veldania.souyue.circle.activity;

/** Brings the comments to the top again once the page below them has laid out. */
final class DetailActivity$23$1 implements Runnable {
	final DetailActivity$23 outer;

	DetailActivity$23$1(DetailActivity$23 detailActivity$23) {
		this.outer = detailActivity$23;
	}

	@Override
	public final void run() {
		outer.activity.scrollToTop(0);
	}
}
