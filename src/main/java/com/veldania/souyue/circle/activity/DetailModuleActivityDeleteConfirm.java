/*
 * Confirm button of the delete-post dialog in DetailModuleActivity.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

import com.veldania.souyue.utils.UserManager;

/**
 * Confirm button. It closes the dialog, then calls deleteItem with the post id and the current
 * token.
 */
final class DetailModuleActivityDeleteConfirm implements DialogInterface.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityDeleteConfirm(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before deleteItem is called, so it closes even if deleteItem
        // fails or throws.
        dialog.dismiss();
        // The token is read when the button is pressed, not when the dialog was built.
        DetailModuleActivity.deleteItem(this.activity, this.activity.blogId, UserManager.getInstance().getToken());
    }
}
