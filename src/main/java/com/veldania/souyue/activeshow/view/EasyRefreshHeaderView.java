/*
 * A TextView made in code that shows the refreshing text centred on white; it has only the Context
 * constructor, so it cannot be inflated from XML.
 */
package com.veldania.souyue.activeshow.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.veldania.souyue.R;

/** The refresh header of an EasyRefreshLayout. */
public class EasyRefreshHeaderView extends TextView {

    public EasyRefreshHeaderView(Context context) {
        super(context);
        setText(R.string.pull_refreshing);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
    }
}
