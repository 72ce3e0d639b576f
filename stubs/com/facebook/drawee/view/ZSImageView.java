package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stand-in for the image SDK's image view (the vendor's Fresco fork, not served by a registry), over
 * Universal Image Loader: a(ratio) keeps width / height, a(url, options) loads, d() the loaded url.
 */
public class ZSImageView extends ImageView {
    private float ratio;
    private String url;

    public ZSImageView(Context context) {
        super(context);
    }

    public ZSImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void a(String url, f_2 options) {
        this.url = url;
        ImageLoader.getInstance().displayImage(url, this, options.a);
    }

    public String d() {
        return url;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0 && getMeasuredWidth() > 0) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / ratio));
        }
    }
}
