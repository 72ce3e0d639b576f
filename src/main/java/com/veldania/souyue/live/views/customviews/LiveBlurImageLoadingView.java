/*
 * A TextView used as a cover. setLoadingState sets its background from a bitmap, its text and its
 * visibility in one call. A null bitmap leaves the earlier background in place, so a caller that
 * hides the cover can pass null and keep the picture.
 */
package com.veldania.souyue.live.views.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** The cover of a live screen while it loads: a text over the background given (the host's blurred picture). */
public class LiveBlurImageLoadingView extends TextView {

    public LiveBlurImageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingState(int visibility, Bitmap background, String text) {
        if (background != null) {
            setBackground(new BitmapDrawable(getResources(), background));
        }
        setText(text);
        setVisibility(visibility);
    }
}
