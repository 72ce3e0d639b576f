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
    final long id;
    final ConfirmDialogHelper.ConfirmDialog dialog;

    ShareContactActivityLiveConfirm(ShareContactActivity paramShareContactActivity, int paramInt, long paramLong, ConfirmDialogHelper.ConfirmDialog paramConfirmDialog)
    {
        activity = paramShareContactActivity;
        type = paramInt;
        id = paramLong;
        dialog = paramConfirmDialog;
    }

    public final void onClick(DialogInterface paramDialogInterface, View paramView)
    {
        IMMessageHelper.sendShare(activity, activity.shareNews, activity.liveShareInfo, type, id, dialog.editText.getText().toString());
        // The result is set before finish() so the caller still receives code 8.
        activity.setResult(8);
        ShareContactActivity.showShareSuccess(activity, activity.resultData);
        activity.finish();
    }
}
