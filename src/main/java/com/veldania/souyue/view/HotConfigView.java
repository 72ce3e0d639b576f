/*
 * Corner label for list images that shows its text and hides itself when the text is null or
 * empty.
 */
package com.veldania.souyue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 列表图片上的角标（如“热”、“荐”），没有时隐藏
 */
public class HotConfigView extends TextView {

    public HotConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleIcon(String titleIcon) {
        setVisibility(titleIcon == null || titleIcon.length() == 0 ? GONE : VISIBLE);
        // The text is set even when the view is hidden.
        setText(titleIcon);
    }
}
