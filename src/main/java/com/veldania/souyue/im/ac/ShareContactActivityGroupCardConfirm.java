/*
 * Listener attached by confirmGroupCard. On confirm it hands the chat type, chat id and edit field
 * to sendGroupCard, which sends groupCard through the activity's send; send then sets RESULT_OK,
 * toasts and finishes.
 */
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

    ShareContactActivityGroupCardConfirm(ShareContactActivity activity, int type, long id, ConfirmDialogHelper.ConfirmDialog dialog)
    {
        this.activity = activity;
        this.type = type;
        this.id = id;
        this.dialog = dialog;
    }

    public final void onClick(DialogInterface dialogInterface, View view)
    {
        // Nothing follows this call because send already finishes the activity.
        ShareContactActivity.sendGroupCard(activity, type, id, dialog.editText);
    }

}
