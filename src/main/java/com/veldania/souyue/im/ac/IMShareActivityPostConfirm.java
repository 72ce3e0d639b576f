/*
 * Confirm listener that sends the typed text to a chat fixed at construction by calling
 * IMShareActivity.sendPost. This listener does not finish the activity itself.
 */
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
    final int chatType;
    final long chatId;
    final ConfirmDialogHelper.ConfirmDialog confirm;

    /**
     * chatType and chatId are stored unchanged and passed straight through to sendPost.
     */
    IMShareActivityPostConfirm(IMShareActivity activity, int chatType, long chatId,
                      ConfirmDialogHelper.ConfirmDialog confirmDialog) {
        this.activity = activity;
        this.chatType = chatType;
        this.chatId = chatId;
        this.confirm = confirmDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, View view) {
        // The input text is captured when the button is clicked.
        IMShareActivity.sendPost(this.activity, this.chatType, this.chatId, this.confirm
                .getInputText());
    }
}
