/*
 * Holds the chat target and dialog chosen for one circle share and, when the dialog's confirm
 * button is pressed, hands the dialog's current input text to one of two static send methods on
 * IMShareActivity. It chooses between them by the activity's shareType at click time, not at
 * construction.
 */
package com.veldania.souyue.im.ac;

import android.content.DialogInterface;
import android.view.View;

import hw.ConfirmDialogHelper;

/**
 * Confirm handler whose target depends on shareType when the button is clicked.
 */
final class IMShareActivityCircleShareConfirm implements ConfirmDialogHelper.ConfirmDialog.ConfirmListener {
    final IMShareActivity activity;
    final int chatType;
    final long chatId;
    final ConfirmDialogHelper.ConfirmDialog confirm;

    /**
     * The chat type and id are fixed here for the life of the listener. Only shareType and the
     * input text are read later.
     */
    IMShareActivityCircleShareConfirm(IMShareActivity activity, int chatType, long chatId,
                      ConfirmDialogHelper.ConfirmDialog confirmDialog) {
        this.activity = activity;
        this.chatType = chatType;
        this.chatId = chatId;
        this.confirm = confirmDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, View view) {
        // shareType 0 goes to sendCirclePost, and every other value goes to sendShareData, the same
        // call used by the earlier input-text handler.
        if (this.activity.shareType == 0) {
            IMShareActivity.sendCirclePost(this.activity, this.chatType, this.chatId,
                    this.confirm.getInputText());
        } else {
            IMShareActivity.sendShareData(this.activity, this.chatType, this.chatId,
                    this.confirm.getInputText());
        }
    }
}
