/*
 * Listener attached by confirmLiveShare for share type 103. On confirm it sends liveShareInfo, not
 * shareData, to the tapped contact's chat together with the text typed in the dialog.
 */
package com.veldania.souyue.im.ac;

import android.content.DialogInterface;
import android.view.View;

import com.veldania.souyue.im.util.IMMessageHelper;

import hw.ConfirmDialogHelper;

/**
 * Sends the share content with the typed message and finishes with result code 8.
 */
final class ShareContactActivityLiveConfirm
 implements ConfirmDialogHelper.ConfirmDialog.ConfirmListener
{
    final ShareContactActivity activity;
    final int type;
    /**
     * Chat type and chat id of the tapped contact, fixed when the dialog was built.
     */
    final long id;
    final ConfirmDialogHelper.ConfirmDialog dialog;

    ShareContactActivityLiveConfirm(ShareContactActivity activity, int type, long id, ConfirmDialogHelper.ConfirmDialog dialog)
    {
        this.activity = activity;
        this.type = type;
        this.id = id;
        this.dialog = dialog;
    }

    public final void onClick(DialogInterface dialogInterface, View view)
    {
        IMMessageHelper.sendShare(activity, activity.shareNews, activity.liveShareInfo, type, id, dialog.editText.getText().toString());
        // The result is set before finish() so the caller still receives code 8.
        activity.setResult(8);
        // Runs before finish, while the activity is still a valid context for the toast.
        ShareContactActivity.showShareSuccess(activity, activity.resultData);
        activity.finish();
    }
}
