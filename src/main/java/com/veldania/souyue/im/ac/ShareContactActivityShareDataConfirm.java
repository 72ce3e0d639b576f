/*
 * Listener attached by confirmShareData, the dialog shared by the card, circle, news, type 108 and
 * fallback paths. On confirm it forwards to sendShareData, which sends shareData through the
 * activity's send and finishes with RESULT_OK.
 */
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
    /**
     * Chat type and chat id of the tapped contact.
     */
    final long id;
    final ConfirmDialogHelper.ConfirmDialog dialog;

    ShareContactActivityShareDataConfirm(ShareContactActivity activity, int type, long id, ConfirmDialogHelper.ConfirmDialog dialog)
    {
        this.activity = activity;
        this.type = type;
        this.id = id;
        this.dialog = dialog;
    }

    public final void onClick(DialogInterface dialogInterface, View view)
    {
        // The text is read only at click time, so it is whatever the user typed before confirming.
        ShareContactActivity.sendShareData(activity, type, id, dialog.getInputText());
    }

}
