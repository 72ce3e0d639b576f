/*
 * Click handler for an admin-menu item of DetailModuleActivity that writes one action log entry
 * and closes the menu. The log call comes first, so all of its values are read while the dialog is
 * still showing.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

import logging.ActionLogger;

/**
 * @ClassName: DetailModuleActivityLogClick
 * @Package com.veldania.souyue.circle.activity
 */
final class DetailModuleActivityLogClick implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityLogClick(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Logs action 19007 with the interest id, post id, current token and 2, then closes the
        // admin menu.
        ActionLogger.log(19007, this.activity, this.activity.interestId, this.activity.blogId, UserManager.getInstance().getToken(), 2);
        this.activity.adminMoreDialog.dismiss();
    }
}
