/*
 * A TextView made in code that fills the page with the empty-data text, centred on white. It sets
 * no click listener itself; whoever shows it attaches the tap.
 */
package com.veldania.souyue.activeshow.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.veldania.souyue.R;

/** The full-page "nothing here"; a tap retries. */
public class NoDataView extends TextView {

    public NoDataView(Context context) {
        super(context);
        setText(R.string.loading_empty);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
    }
}
