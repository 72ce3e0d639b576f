/*
 * A TextView whose text shows a list footer's state: each show method sets one string resource,
 * initState blanks the text, and several methods are plain aliases (initView and setup for
 * initState, setLoading for showLoading, showFinished for showEnd).
 */
package com.veldania.souyue.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.veldania.souyue.R;

/** A list's footer (layout list_refresh_footer): loading more, the end of the list, or no more. */
public class CFootView extends TextView {

    public CFootView(Context context) {
        super(context);
    }

    public CFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dismiss() {
        // Only dismiss changes visibility; the show methods set text alone, so a dismissed footer
        // stays hidden until something makes it visible again.
        setVisibility(GONE);
    }

    public void initState() {
        setText("");
    }

    public void initView() {
        initState();
    }

    public void setLoading() {
        showLoading();
    }

    public void setup() {
        initState();
    }

    public void showEnd() {
        setText(R.string.foot_end);
    }

    public void showFinished() {
        showEnd();
    }

    public void showLoading() {
        setText(R.string.foot_loading);
    }

    public void showNoMore() {
        setText(R.string.foot_no_more);
    }

    public void showText(String text) {
        setText(text);
    }
}
