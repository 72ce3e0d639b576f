package com.veldania.souyue.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The IM screens' list. */
public class SwipeListView extends ListView {

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
