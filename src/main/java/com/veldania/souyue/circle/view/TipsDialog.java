/*
 * A Dialog over an activity, in a given style, whose window the constructor places and sizes from
 * its arguments; a touch outside it closes it.
 */
package com.veldania.souyue.circle.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.WindowManager;

/** A small dialog of a layout, put at a corner of the screen (gravity) with offsets in pixels. */
public class TipsDialog extends Dialog {

    /** width and height in pixels, or -1 to fit the content. */
    public TipsDialog(Activity activity, int x, int y, int width, int height, int layoutId, int style,
            int horizontalGravity, int verticalGravity) {
        super(activity, style);
        setContentView(layoutId);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The gravity flags are OR-ed together, for example RIGHT with TOP anchors the window to
        // the top-right corner; x and y then become offsets from that corner.
        params.gravity = horizontalGravity | verticalGravity;
        params.x = x;
        params.y = y;
        // Any negative size maps to WRAP_CONTENT, not only -1.
        params.width = width < 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width;
        params.height = height < 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
        getWindow().setAttributes(params);
    }
}
