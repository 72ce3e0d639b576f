/*
 * A horizontal row whose setButtonsEnabled enables or disables each direct child at once;
 * setEnabled on a child does not reach that child's own children.
 */
package com.veldania.souyue.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The row of buttons under a post's body. */
public class PostToolbar extends LinearLayout {

    public PostToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonsEnabled(boolean enabled) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }
}
