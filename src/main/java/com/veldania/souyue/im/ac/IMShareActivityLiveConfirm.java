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
    final int val$chatType;
    final long val$chatId;
    final ConfirmDialogHelper.ConfirmDialog val$confirm;

    IMShareActivityLiveConfirm(IMShareActivity activity, int chatType, long chatId,
                       ConfirmDialogHelper.ConfirmDialog confirmDialog) {
        this.activity = activity;
        this.val$chatType = chatType;
        this.val$chatId = chatId;
        this.val$confirm = confirmDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, View view) {
        // The message text is read when the button is clicked, so later edits in the dialog are
        // included.
        IMMessageHelper.sendShare(this.activity, this.activity.shareNews, this.activity.liveShareInfo,
                this.val$chatType, this.val$chatId,
                this.val$confirm.editText.getText().toString());
        // Called before finish(), while the activity is still live.
        IMShareActivity.showShareSuccess(this.activity, this.activity.shareSource);
        this.activity.finish();
    }
}
