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
    final int val$chatType;
    final long val$chatId;
    final ConfirmDialogHelper.ConfirmDialog val$confirm;

    IMShareActivityShareDataConfirm(IMShareActivity activity, int chatType, long chatId,
                      ConfirmDialogHelper.ConfirmDialog confirmDialog) {
        this.activity = activity;
        this.val$chatType = chatType;
        this.val$chatId = chatId;
        this.val$confirm = confirmDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, View view) {
        // getInputText() is read at click time.
        IMShareActivity.sendShareData(this.activity, this.val$chatType, this.val$chatId, this.val$confirm
                .getInputText());
    }
}
