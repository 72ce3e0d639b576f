/*
 * Builds the AlertDialog once, titled with shareHost, and shows that same dialog on each
 * showDialog call.
 */
package com.veldania.souyue.uikit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.veldania.souyue.R;

/**
 * 分享到站内前的确认框：type 0 推荐到网友推荐区，1 分享给网友；确定后回调 listener
 */
public class SmsDialog {
    private final AlertDialog dialog;

    public SmsDialog(Activity activity, DialogInterface.OnClickListener listener, String shareHost, int type) {
        String[] messages = activity.getResources().getStringArray(R.array.sms_dialog_messages);
        // type must be a valid index into the messages array, or building throws
        // ArrayIndexOutOfBoundsException; only the positive button reaches the listener, the
        // negative one just closes.
        dialog = new AlertDialog.Builder(activity).setTitle(shareHost).setMessage(messages[type])
                .setPositiveButton(R.string.alert_assent, listener).setNegativeButton(R.string.alert_cancel, null).create();
    }

    public void showDialog() {
        dialog.show();
    }
}
