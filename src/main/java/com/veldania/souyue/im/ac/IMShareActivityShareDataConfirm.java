/*
 * Listener built for one chat type and id. On confirm it passes the dialog's input text to
 * IMShareActivity.sendShareData, the same static call the circle share listener reaches when
 * shareType is not 0.
 */
package com.veldania.souyue.im.ac;

import android.content.DialogInterface;
import android.view.View;

import hw.ConfirmDialogHelper;

/**
 * Confirm handler that forwards chat type, chat id and the dialog's input text to sendShareData. It
 * does not finish the activity itself.
 */
final class IMShareActivityShareDataConfirm implements ConfirmDialogHelper.ConfirmDialog.ConfirmListener {
    final IMShareActivity activity;
    final int chatType;
    final long chatId;
    final ConfirmDialogHelper.ConfirmDialog confirm;

    /**
     * Only the values given here decide the target chat.
     */
    IMShareActivityShareDataConfirm(IMShareActivity activity, int chatType, long chatId,
                      ConfirmDialogHelper.ConfirmDialog confirmDialog) {
        this.activity = activity;
        this.chatType = chatType;
        this.chatId = chatId;
        this.confirm = confirmDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, View view) {
        // getInputText() is read at click time.
        IMShareActivity.sendShareData(this.activity, this.chatType, this.chatId, this.confirm
                .getInputText());
    }
}
