/*
 * Static helpers for the list rows. They read an item's bottom type, show or hide a TextView
 * depending on whether it has text, and build a title with a coloured icon prefix. getBottomType
 * and showText are plain aliases of getDataType and setText. The private constructor keeps the
 * class from being instantiated.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.module.listmodule.BaseListData;
import com.veldania.souyue.utils.ListHelper;

import java.util.List;

/**
 * 列表文字、类型工具
 */
public final class ListTextUtils {

    private ListTextUtils() {
    }

    /** 底栏类型，0 为无底栏 */
    public static int getDataType(Object item) {
        // Anything that is not BaseListData, null included, yields 0, so such items get no bottom
        // bar.
        return item instanceof BaseListData ? ((BaseListData) item).getBottomType() : 0;
    }

    public static int getBottomType(Object item) {
        return getDataType(item);
    }

    /** 有文字时显示，没有时隐藏 */
    public static void setText(TextView view, String text) {
        // Null and the empty string both hide the view. Text made only of spaces still counts as
        // text and is shown.
        if (text == null || text.length() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    public static void showText(TextView view, String text) {
        setText(view, text);
    }

    /** 标题前加标题图标文字（如“热”、“荐”） */
    public static CharSequence buildTitle(Context context, String titleIcon, String title) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The colour span covers only the icon's own characters, from 0 to its length. So a
        // one-character icon colours index 0 alone, the space at index 1 and the title from index
        // 2 stay uncoloured.
        if (titleIcon != null && titleIcon.length() > 0) {
            builder.append(titleIcon).append(' ');
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#d73c3c")), 0, titleIcon.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A null title becomes empty text. The title is parsed as HTML before it is appended after
        // the icon.
        builder.append(Html.fromHtml(title == null ? "" : title));
        return builder;
    }

    public static boolean isEmpty(List list) {
        return ListHelper.isEmpty(list);
    }
}
