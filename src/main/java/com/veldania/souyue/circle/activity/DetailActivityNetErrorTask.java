/*
 * Delayed task that DetailActivityPageLoader posts when the network is down. It shows the
 * network-error state on the activity's loading view.
 */
package com.veldania.souyue.circle.activity;

final class DetailActivityNetErrorTask implements Runnable {
	final DetailActivityPageLoader outer;

	DetailActivityNetErrorTask(DetailActivityPageLoader loader) {
		this.outer = loader;
	}

	@Override
	public final void run() {
		// The loading view may already be null when this delayed task runs.
		if (outer.activity.loadingView != null) {
			outer.activity.loadingView.showNetError();
		}
	}
}
