/*
 * A dialog holding a spinner beside a text; build it with createDialog, then set the text with
 * setMessage.
 */
package com.veldania.souyue.trade.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small dialog with a spinner and a message. */
public class CommonProgressDialog extends Dialog {
    private final TextView message;

    private CommonProgressDialog(Context context) {
        super(context);
        // A new LinearLayout is horizontal, so the spinner and text sit side by side; the text is
        // empty until setMessage.
        LinearLayout layout = new LinearLayout(context);
        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        layout.addView(message);
        setContentView(layout);
    }

    public static CommonProgressDialog createDialog(Context context) {
        return new CommonProgressDialog(context);
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }
}
