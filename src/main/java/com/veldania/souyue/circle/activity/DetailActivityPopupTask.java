/*
 * Runnable that hands this activity to the shared PopupManager singleton. Whoever posts it decides
 * when the popup appears.
 */
package com.veldania.souyue.circle.activity;

import popup.PopupManager;

/**
 * When run, shows the shared popup over this activity.
 */
final class DetailActivityPopupTask implements Runnable {
	final DetailActivity activity;

	DetailActivityPopupTask(DetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	@Override
	public final void run() {
		PopupManager.getInstance().show(activity);
	}
}
