/*
 * A GridView with only the XML-inflation constructor, so it can be inflated from a layout but not
 * created in code from a Context alone.
 */
package com.veldania.souyue.activeshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A page of the hot-community grid (layout comm_grid). */
public class CommGridView extends GridView {

    public CommGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
