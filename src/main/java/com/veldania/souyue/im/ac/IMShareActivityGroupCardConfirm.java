/*
 * Confirm listener that, for a chat type and id fixed at construction, hands the dialog's EditText
 * to IMShareActivity.sendGroupCard when the confirm button is pressed. It neither reports success
 * nor finishes the activity here.
 */
package com.veldania.souyue.im.ac;

import android.content.DialogInterface;
import android.view.View;

import hw.ConfirmDialogHelper;

/**
 * Confirm handler that passes the EditText itself, not its text, to sendGroupCard.
 */
final class IMShareActivityGroupCardConfirm implements ConfirmDialogHelper.ConfirmDialog.ConfirmListener {
    final IMShareActivity activity;
    final int chatType;
    final long chatId;
    final ConfirmDialogHelper.ConfirmDialog confirm;

    /**
     * The dialog reference is kept so its editText field can be read at click time.
     */
    IMShareActivityGroupCardConfirm(IMShareActivity activity, int chatType, long chatId,
        ConfirmDialogHelper.ConfirmDialog confirmDialog) {
        this.activity = activity;
        this.chatType = chatType;
        this.chatId = chatId;
        this.confirm = confirmDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, View view) {
        // Because the view is passed rather than a string, the text is read wherever the callee
        // reads it.
        IMShareActivity.sendGroupCard(this.activity, this.chatType, this.chatId,
                this.confirm.editText);
    }
}
