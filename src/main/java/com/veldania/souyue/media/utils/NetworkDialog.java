/*
 * Builds one AlertDialog with a message and two buttons, continue and cancel, that call the
 * listener's onContinue and onCancel. getInstance returns a new instance on every call, not a
 * shared one. The dialog is created in the constructor and appears only when show is called.
 */
package com.veldania.souyue.media.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.veldania.souyue.R;

/**
 * 移动网络下播放视频前的提醒：继续或取消
 */
public final class NetworkDialog {

    public interface NetworkDialogListener {
        void onContinue();

        void onCancel();
    }

    private final AlertDialog dialog;

    private NetworkDialog(Activity activity, final NetworkDialogListener listener) {
        // No cancel listener is set, so closing the dialog by back or by touching outside calls
        // neither listener method.
        dialog = new AlertDialog.Builder(activity).setMessage(R.string.video_network_notice)
                .setPositiveButton(R.string.video_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onContinue();
                    }
                }).setNegativeButton(R.string.alert_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                }).create();
    }

    public static NetworkDialog getInstance(Activity activity, NetworkDialogListener listener) {
        return new NetworkDialog(activity, listener);
    }

    public void show() {
        dialog.show();
    }
}
