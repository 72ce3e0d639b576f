package com.veldania.souyue.im.ac;

import android.content.DialogInterface;
import android.view.View;

import hw.ConfirmDialogHelper;

/**
 * Confirm listener that hands the dialog's typed text to the activity, together with the chat type
 * and id it was created for.
 */
final class ShareContactActivityShareDataConfirm
 implements ConfirmDialogHelper.ConfirmDialog.ConfirmListener
{
    final ShareContactActivity activity;
    final int type;
    final long id;
    final ConfirmDialogHelper.ConfirmDialog dialog;

    ShareContactActivityShareDataConfirm(ShareContactActivity paramShareContactActivity, int paramInt, long paramLong, ConfirmDialogHelper.ConfirmDialog paramConfirmDialog)
    {
        activity = paramShareContactActivity;
        type = paramInt;
        id = paramLong;
        dialog = paramConfirmDialog;
    }

    public final void onClick(DialogInterface paramDialogInterface, View paramView)
    {
        // The text is read only at click time, so it is whatever the user typed before confirming.
        ShareContactActivity.sendShareData(activity, type, id, dialog.getInputText());
    }

}
