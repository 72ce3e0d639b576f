/*
 * Confirm listener for a chat fixed at construction. It sends shareNews with shareInfo and the
 * dialog text through IMMessageHelper.sendShare, shows the success notice for shareSource, then
 * finishes the activity. It mirrors the flagged variant but uses the sendShare overload that takes
 * no boolean.
 */
package com.veldania.souyue.im.ac;

import android.content.DialogInterface;
import android.view.View;

import com.veldania.souyue.im.util.IMMessageHelper;

import hw.ConfirmDialogHelper;

/**
 * Confirm handler that sends shareNews with shareInfo and the typed text. This variant has no
 * trailing flag.
 */
final class IMShareActivityShareInfoConfirm implements ConfirmDialogHelper.ConfirmDialog.ConfirmListener {
    final IMShareActivity activity;
    final int chatType;
    final long chatId;
    final ConfirmDialogHelper.ConfirmDialog confirm;

    /**
     * Nothing is sent here. The dialog reference is kept so editText is read only on confirm.
     */
    IMShareActivityShareInfoConfirm(IMShareActivity activity, int chatType, long chatId,
                      ConfirmDialogHelper.ConfirmDialog confirmDialog) {
        this.activity = activity;
        this.chatType = chatType;
        this.chatId = chatId;
        this.confirm = confirmDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, View view) {
        // The text is read at click time.
        IMMessageHelper.sendShare(this.activity, this.activity.shareNews, this.activity.shareInfo,
                this.chatType, this.chatId,
                this.confirm.editText.getText().toString());
        // Called before finish().
        IMShareActivity.showShareSuccess(this.activity, this.activity.shareSource);
        this.activity.finish();
    }
}
