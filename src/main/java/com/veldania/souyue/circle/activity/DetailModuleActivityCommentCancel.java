/*
 * Cancel listener for the comment dialog of DetailModuleActivity that asks commentDialog to save
 * its state along with the URL held in urlBuilder.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

/**
 * 评论对话框取消事件
 * @ClassName: DetailModuleActivityCommentCancel
 * @Package com.veldania.souyue.circle.activity
 */
final class DetailModuleActivityCommentCancel implements DialogInterface.OnCancelListener {
    final DetailModuleActivity activity;

    DetailModuleActivityCommentCancel(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // On cancel, the comment dialog saves its state with the current page URL. A null dialog
        // is skipped.
        if (this.activity.commentDialog != null) {
            // urlBuilder is read at the moment of cancelling, so whatever it holds then is the URL
            // passed, and it must not be null.
            this.activity.commentDialog.saveState(this.activity.urlBuilder.toString());
        }
    }
}
