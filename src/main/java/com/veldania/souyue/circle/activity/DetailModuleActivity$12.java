package com.veldania.souyue.circle.activity;

import popup.PopupManager;

/**
 * @Package com.veldania.souyue.circle.activity
 * @ClassName: DetailModuleActivity$12
 */
final class DetailModuleActivity$12 implements Runnable {
    final /* synthetic */ DetailModuleActivity activity;

    DetailModuleActivity$12(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Refreshes popups for this activity. As a Runnable it can be posted to run later.
        PopupManager.getInstance().refresh(this.activity);
    }
}
