package com.veldania.souyue.im.ac;

import android.content.DialogInterface;
import android.view.View;

import hw.ConfirmDialogHelper;

/**
 * Confirm listener that hands over the dialog's edit field itself rather than its text, so the
 * callee reads the field when it runs.
 */
final class ShareContactActivityGroupCardConfirm
 implements ConfirmDialogHelper.ConfirmDialog.ConfirmListener
{
    final ShareContactActivity activity;
    final int type;
    final long id;
    final ConfirmDialogHelper.ConfirmDialog dialog;

    ShareContactActivityGroupCardConfirm(ShareContactActivity paramShareContactActivity, int paramInt, long paramLong, ConfirmDialogHelper.ConfirmDialog paramConfirmDialog)
    {
        activity = paramShareContactActivity;
        type = paramInt;
        id = paramLong;
        dialog = paramConfirmDialog;
    }

    public final void onClick(DialogInterface paramDialogInterface, View paramView)
    {
        ShareContactActivity.sendGroupCard(activity, type, id, dialog.editText);
    }

}
