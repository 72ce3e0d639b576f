/*
 * Confirm listener tied to one chat type and id. On confirm, it sends the activity's shareNews
 * together with liveReviewShareInfo and the typed text via IMMessageHelper.sendShare, shows the
 * success notice for shareSource and closes the screen.
 */
package com.veldania.souyue.im.ac;

import android.content.DialogInterface;
import android.view.View;

import com.veldania.souyue.im.util.IMMessageHelper;

import hw.ConfirmDialogHelper;

/**
 * Confirm handler that sends shareNews with liveReviewShareInfo and the typed message, then
 * finishes this activity.
 */
final class IMShareActivityLiveReviewConfirm implements ConfirmDialogHelper.ConfirmDialog.ConfirmListener {
    final IMShareActivity activity;
    final int chatType;
    final long chatId;
    final ConfirmDialogHelper.ConfirmDialog confirm;

    /**
     * These fields are fixed here. The share fields and the message are read only when the button
     * is pressed.
     */
    IMShareActivityLiveReviewConfirm(IMShareActivity activity, int chatType, long chatId,
                      ConfirmDialogHelper.ConfirmDialog confirmDialog) {
        this.activity = activity;
        this.chatType = chatType;
        this.chatId = chatId;
        this.confirm = confirmDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, View view) {
        // The message is taken from the dialog's EditText at the moment of the click.
        IMMessageHelper.sendShare(this.activity, this.activity.shareNews, this.activity.liveReviewShareInfo,
                this.chatType, this.chatId,
                this.confirm.editText.getText().toString());
        // Must come before finish().
        IMShareActivity.showShareSuccess(this.activity, this.activity.shareSource);
        this.activity.finish();
    }
}
