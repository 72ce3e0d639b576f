/*
 * Captures a chat target, the confirm dialog and a boolean when the dialog is built. On confirm it
 * sends the activity's shareNews and shareInfo with the typed message through
 * IMMessageHelper.sendShare, shows the success notice for shareSource and closes the activity.
 */
package com.veldania.souyue.im.ac;

import android.content.DialogInterface;
import android.view.View;

import com.veldania.souyue.im.util.IMMessageHelper;

import hw.ConfirmDialogHelper;

/**
 * Confirm handler like the liveShareInfo one, but it sends shareInfo and forwards the captured
 * boolean as the last sendShare argument.
 */
final class IMShareActivityFlaggedShareInfoConfirm implements ConfirmDialogHelper.ConfirmDialog.ConfirmListener {
    final IMShareActivity activity;
    final int chatType;
    final long chatId;
    final ConfirmDialogHelper.ConfirmDialog confirm;
    /**
     * Fixed at construction. onClick forwards it as the last sendShare argument and never reads it
     * itself.
     */
    final boolean flag;

    IMShareActivityFlaggedShareInfoConfirm(IMShareActivity activity, int chatType, long chatId,
                       ConfirmDialogHelper.ConfirmDialog confirmDialog, boolean flag) {
        this.activity = activity;
        this.chatType = chatType;
        this.chatId = chatId;
        this.confirm = confirmDialog;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, View view) {
        // The text is read at click time, and the flag is passed on unchanged.
        IMMessageHelper.sendShare(this.activity, this.activity.shareNews, this.activity.shareInfo,
                this.chatType, this.chatId,
                this.confirm.editText.getText().toString(), this.flag);
        // Runs before finish() so the activity is still usable.
        IMShareActivity.showShareSuccess(this.activity, this.activity.shareSource);
        this.activity.finish();
    }
}
