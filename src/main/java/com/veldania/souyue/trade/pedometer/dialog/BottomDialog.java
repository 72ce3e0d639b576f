/*
 * A title-less dialog pinned to the bottom that offers save and delete. Both buttons route to one
 * listener, which tells them apart by the view's id (ped_save or ped_delete).
 */
package com.veldania.souyue.trade.pedometer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.veldania.souyue.R;

/** The choice at the bottom of the screen when a session ends: save it or delete it. */
public class BottomDialog extends Dialog implements View.OnClickListener {
    private final BottomDialogListener listener;

    public interface BottomDialogListener {
        void onClick(View v);
    }

    public BottomDialog(Context context, BottomDialogListener listener) {
        super(context);
        this.listener = listener;
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.trade_ped_bottom_dialog);
        findViewById(R.id.ped_save).setOnClickListener(this);
        findViewById(R.id.ped_delete).setOnClickListener(this);
    }

    public void showBottonDialog() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width and only as tall as its content, set just before show.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the listener may open another dialog or close the screen.
        dismiss();
        listener.onClick(v);
    }
}
