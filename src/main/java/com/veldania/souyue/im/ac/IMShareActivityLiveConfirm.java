/*
 * Confirm listener built with a chat type, chat id and the dialog. When confirmed, it sends the
 * activity's shareNews and liveShareInfo plus the typed text to that chat through
 * IMMessageHelper.sendShare, shows the success notice for shareSource and finishes the activity,
 * so the screen closes after one send.
 */
package com.veldania.souyue.im.ac;

import android.content.DialogInterface;
import android.view.View;

import com.veldania.souyue.im.util.IMMessageHelper;

import hw.ConfirmDialogHelper;

/**
 * Confirm handler that sends shareNews with liveShareInfo and the typed message, then closes the
 * screen.
 */
final class IMShareActivityLiveConfirm implements ConfirmDialogHelper.ConfirmDialog.ConfirmListener {
    final IMShareActivity activity;
    final int chatType;
    final long chatId;
    final ConfirmDialogHelper.ConfirmDialog confirm;

    /**
     * These fields are fixed here. Only the activity's share fields and the dialog text are read
     * at click time.
     */
    IMShareActivityLiveConfirm(IMShareActivity activity, int chatType, long chatId,
                       ConfirmDialogHelper.ConfirmDialog confirmDialog) {
        this.activity = activity;
        this.chatType = chatType;
        this.chatId = chatId;
        this.confirm = confirmDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, View view) {
        // The message text is read when the button is clicked, so later edits in the dialog are
        // included.
        IMMessageHelper.sendShare(this.activity, this.activity.shareNews, this.activity.liveShareInfo,
                this.chatType, this.chatId,
                this.confirm.editText.getText().toString());
        // Called before finish(), while the activity is still live.
        IMShareActivity.showShareSuccess(this.activity, this.activity.shareSource);
        this.activity.finish();
    }
}
