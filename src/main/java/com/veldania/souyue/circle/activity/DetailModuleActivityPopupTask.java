/*
 * Runnable that asks the shared PopupManager to refresh for the DetailModuleActivity it was built
 * with. Its strong reference keeps that activity reachable for as long as the task is pending.
 */
package com.veldania.souyue.circle.activity;

import popup.PopupManager;

/**
 * @Package com.veldania.souyue.circle.activity
 * @ClassName: DetailModuleActivityPopupTask
 */
final class DetailModuleActivityPopupTask implements Runnable {
    final DetailModuleActivity activity;

    DetailModuleActivityPopupTask(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Refreshes popups for this activity. As a Runnable it can be posted to run later.
        PopupManager.getInstance().refresh(this.activity);
    }
}
