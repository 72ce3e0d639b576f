/*
 * A TextView made in code that fills the page with the network error text, centred on white. It
 * sets no click listener itself; whoever shows it attaches the tap.
 */
package com.veldania.souyue.activeshow.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.veldania.souyue.R;

/** The full-page network error; a tap retries. */
public class NetworkErrorView extends TextView {

    public NetworkErrorView(Context context) {
        super(context);
        setText(R.string.networkerror);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
    }
}
