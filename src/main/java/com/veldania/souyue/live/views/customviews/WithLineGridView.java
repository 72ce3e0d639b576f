/*
 * A GridView that adds only the constructor used when inflating from layout XML, so all layout and
 * drawing are GridView's own.
 */
package com.veldania.souyue.live.views.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 带分隔线的九宫格
 */
public class WithLineGridView extends GridView {

    public WithLineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
