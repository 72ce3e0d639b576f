package com.veldania.souyue.im.ac;

import android.content.DialogInterface;
import android.view.View;

import hw.ConfirmDialogHelper;

/**
 * Confirm handler that forwards chat type, chat id and the dialog input to sendPost. Nothing
 * else happens on click.
 */
final class IMShareActivityPostConfirm implements ConfirmDialogHelper.ConfirmDialog.ConfirmListener {
    final IMShareActivity activity;
    final int val$chatType;
    final long val$chatId;
    final ConfirmDialogHelper.ConfirmDialog val$confirm;

    IMShareActivityPostConfirm(IMShareActivity activity, int chatType, long chatId,
                      ConfirmDialogHelper.ConfirmDialog confirmDialog) {
        this.activity = activity;
        this.val$chatType = chatType;
        this.val$chatId = chatId;
        this.val$confirm = confirmDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, View view) {
        // The input text is captured when the button is clicked.
        IMShareActivity.sendPost(this.activity, this.val$chatType, this.val$chatId, this.val$confirm
                .getInputText());
    }
}
