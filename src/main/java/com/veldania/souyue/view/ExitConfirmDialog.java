/*
 * Title-less dialog built from a layout the caller supplies. Its confirm and cancel buttons both
 * dismiss it, and only confirm then calls the wheel callback.
 */
package com.veldania.souyue.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.veldania.souyue.R;
import com.veldania.souyue.league.wheel.WheelPicker;

/** A confirm dialog of the layout (its buttons dialog_confirm and dialog_cancel); confirming calls onConfirm. */
public class ExitConfirmDialog extends Dialog implements View.OnClickListener {
    private final WheelPicker.WheelCallback callback;

    public ExitConfirmDialog(Context context, int layout, WheelPicker.WheelCallback callback) {
        super(context);
        this.callback = callback;
        // This must come before setContentView, since window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        // The layout must contain both dialog_confirm and dialog_cancel, or findViewById returns
        // null here.
        findViewById(R.id.dialog_confirm).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.dialog_confirm) {
            // onConfirm always receives null, so the callback cannot read a picked value from it.
            callback.onConfirm(null);
        }
    }
}
