/*
 * Dialog that shows the given layout with the app's dialog_style theme and sets up nothing else.
 */
package com.veldania.souyue.view;

import android.app.Dialog;
import android.content.Context;

import com.veldania.souyue.R;

/** A dialog that shows a loading layout (the last argument, its owner's data, is not used). */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int layout, Object data) {
        super(context, R.style.dialog_style);
        setContentView(layout);
    }
}
