/*
 * Built by confirmFlaggedShareInfo when the tapped contact's share type is 106 (flag false) or 107
 * (flag true). On confirm it sends shareInfo to the captured chat, then toasts and finishes the
 * activity.
 */
package com.veldania.souyue.im.ac;

import android.content.DialogInterface;
import android.view.View;

import com.veldania.souyue.im.util.IMMessageHelper;

import hw.ConfirmDialogHelper;

/**
 * Same as the plain share confirm, but sends the flagged content and forwards the flag. The result
 * code is still 8.
 */
final class ShareContactActivityFlaggedShareInfoConfirm
 implements ConfirmDialogHelper.ConfirmDialog.ConfirmListener
{
    final ShareContactActivity activity;
    /**
     * Chat type and chat id of the tapped contact, passed straight to sendShare.
     */
    final int type;
    final long id;
    final ConfirmDialogHelper.ConfirmDialog dialog;
    final boolean flag;

    ShareContactActivityFlaggedShareInfoConfirm(ShareContactActivity activity, int type, long id, ConfirmDialogHelper.ConfirmDialog dialog, boolean flag)
    {
        this.activity = activity;
        this.type = type;
        this.id = id;
        this.dialog = dialog;
        this.flag = flag;
    }

    /**
     * Reads dialog.editText directly, where the share-data path uses getInputText; both give the
     * text typed before confirming.
     */
    public final void onClick(DialogInterface dialogInterface, View view)
    {
        // The flag is passed through unchanged from the value captured when the dialog was built.
        IMMessageHelper.sendShare(activity, activity.shareNews, activity.shareInfo, type, id, dialog.editText.getText().toString(), flag);
        activity.setResult(8);
        ShareContactActivity.showShareSuccess(activity, activity.resultData);
        activity.finish();
    }

}
