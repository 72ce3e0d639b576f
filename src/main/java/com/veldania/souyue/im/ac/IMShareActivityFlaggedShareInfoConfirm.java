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
    final int val$chatType;
    final long val$chatId;
    final ConfirmDialogHelper.ConfirmDialog val$confirm;
    final boolean val$flag;

    IMShareActivityFlaggedShareInfoConfirm(IMShareActivity activity, int chatType, long chatId,
                       ConfirmDialogHelper.ConfirmDialog confirmDialog, boolean flag) {
        this.activity = activity;
        this.val$chatType = chatType;
        this.val$chatId = chatId;
        this.val$confirm = confirmDialog;
        this.val$flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, View view) {
        // The text is read at click time, and the flag is passed on unchanged.
        IMMessageHelper.sendShare(this.activity, this.activity.shareNews, this.activity.shareInfo,
                this.val$chatType, this.val$chatId,
                this.val$confirm.editText.getText().toString(), this.val$flag);
        // Runs before finish() so the activity is still usable.
        IMShareActivity.showShareSuccess(this.activity, this.activity.shareSource);
        this.activity.finish();
    }
}
