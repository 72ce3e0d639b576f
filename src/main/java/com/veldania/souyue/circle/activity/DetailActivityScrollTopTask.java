/*
 * Posted 300 ms after the first scroll by DetailActivityLoadDone. It reaches the activity through
 * that listener and calls scrollToTop(0) a second time.
 */
package com.veldania.souyue.circle.activity;

/** Brings the comments to the top again once the page below them has laid out. */
final class DetailActivityScrollTopTask implements Runnable {
	final DetailActivityLoadDone outer;

	DetailActivityScrollTopTask(DetailActivityLoadDone loadDone) {
		this.outer = loadDone;
	}

	@Override
	public final void run() {
		outer.activity.scrollToTop(0);
	}
}
