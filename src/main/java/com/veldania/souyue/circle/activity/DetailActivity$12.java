package com.veldania.souyue.circle.activity;

import popup.PopupManager;

/**
 * When run, shows the shared popup over this activity.
 */
final class DetailActivity$12 implements Runnable {
	final DetailActivity activity;

	DetailActivity$12(DetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	@Override
	public final void run() {
		PopupManager.getInstance().show(activity);
	}
}
