package com.veldania.souyue.im.ac;

import android.content.DialogInterface;
import android.view.View;

import com.veldania.souyue.im.util.IMMessageHelper;

import hw.ConfirmDialogHelper;

/**
 * Confirm handler that sends shareNews with liveReviewShareInfo and the typed message, then
 * finishes this activity.
 */
final class IMShareActivityLiveReviewConfirm implements ConfirmDialogHelper.ConfirmDialog.ConfirmListener {
    final IMShareActivity activity;
    final int val$chatType;
    final long val$chatId;
    final ConfirmDialogHelper.ConfirmDialog val$confirm;

    IMShareActivityLiveReviewConfirm(IMShareActivity activity, int chatType, long chatId,
                      ConfirmDialogHelper.ConfirmDialog confirmDialog) {
        this.activity = activity;
        this.val$chatType = chatType;
        this.val$chatId = chatId;
        this.val$confirm = confirmDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, View view) {
        // The message is taken from the dialog's EditText at the moment of the click.
        IMMessageHelper.sendShare(this.activity, this.activity.shareNews, this.activity.liveReviewShareInfo,
                this.val$chatType, this.val$chatId,
                this.val$confirm.editText.getText().toString());
        // Must come before finish().
        IMShareActivity.showShareSuccess(this.activity, this.activity.shareSource);
        this.activity.finish();
    }
}
