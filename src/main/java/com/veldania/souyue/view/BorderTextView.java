/*
 * Tag label with a thin border that lists the tag names separated by spaces and hides itself when
 * there are none.
 */
package com.veldania.souyue.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Map;

/**
 * 带边框的标签文字（如“置顶”、“热门”），没有标签时隐藏
 */
public class BorderTextView extends TextView {

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable border = new GradientDrawable();
        // The stroke is 1 px wide in the text colour read at construction; a later change of text
        // colour leaves the border as it was.
        border.setStroke(1, getCurrentTextColor());
        setBackground(border);
    }

    /** 标签文字 -> 颜色（#rrggbb） */
    public void setTags(Map<String, String> tags) {
        if (tags == null || tags.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        StringBuilder text = new StringBuilder();
        // Names follow the map's key order, e.g. keys 置顶 and 热门 give "置顶 热门", with no space before
        // the first.
        for (String tag : tags.keySet()) {
            text.append(text.length() == 0 ? "" : " ").append(tag);
        }
        setText(text);
    }
}
