/*
 * Listener attached by confirmLiveReviewShare for share type 105. On confirm it sends
 * liveReviewShareInfo with the dialog's text to the captured chat, then reports, toasts and closes
 * the activity.
 */
package com.veldania.souyue.im.ac;

import android.content.DialogInterface;
import android.view.View;

import com.veldania.souyue.im.util.IMMessageHelper;

import hw.ConfirmDialogHelper;

/**
 * Sends the live review share info and finishes with result code 9, which sets it apart from the
 * code 8 paths.
 */
final class ShareContactActivityLiveReviewConfirm
  implements ConfirmDialogHelper.ConfirmDialog.ConfirmListener
{
  final ShareContactActivity activity;
  final int type;
  /**
   * Chat type and id captured at tap time, so a later change to the activity's fields does not
   * redirect the send.
   */
  final long id;
  final ConfirmDialogHelper.ConfirmDialog dialog;

  ShareContactActivityLiveReviewConfirm(ShareContactActivity activity, int type, long id, ConfirmDialogHelper.ConfirmDialog dialog)
  {
    this.activity = activity;
    this.type = type;
    this.id = id;
    this.dialog = dialog;
  }

  public final void onClick(DialogInterface dialogInterface, View view)
  {
    // shareNews goes along here, as on every other share path of this activity.
    IMMessageHelper.sendShare(activity, activity.shareNews, activity.liveReviewShareInfo, type, id, dialog.editText.getText().toString());
    // This must come before finish() for the caller to receive it.
    activity.setResult(9);
    ShareContactActivity.showShareSuccess(activity, activity.resultData);
    activity.finish();
  }

}
