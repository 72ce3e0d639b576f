/*
 * A LinearLayout of menu items; addItem appends each item in order and sets its tap action,
 * replacing any it had.
 */
package com.veldania.souyue.trade.pedometer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** The start menu: a row of choices, each with its own tap action. */
public class ArcMenu extends LinearLayout {

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addItem(View item, OnClickListener listener) {
        addView(item);
        item.setOnClickListener(listener);
    }
}
