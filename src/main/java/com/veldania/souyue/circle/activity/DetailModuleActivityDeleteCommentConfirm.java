/*
 * Confirm button of the delete-comment dialog.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that calls deleteComment. The dialog and button index are unused.
 */
final class DetailModuleActivityDeleteCommentConfirm implements DialogInterface.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityDeleteCommentConfirm(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the activity is passed, so deleteComment takes everything else it needs from the
        // activity.
        DetailModuleActivity.deleteComment(this.activity);
    }
}
