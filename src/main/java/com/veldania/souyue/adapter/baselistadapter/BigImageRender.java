/*
 * A list item that looks exactly like DefaultRender but, on every bind, also hands itself and the
 * bound position to the listener when there is one. stopGif only clears the view animation on the
 * image.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;

/**
 * 大图 item（GIF 只显示首帧，列表滑走时 stopGif）
 */
public final class BigImageRender extends DefaultRender {

    public BigImageRender(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
    }

    @Override
    public void bindData(int position) {
        super.bindData(position);
        if (listener != null) {
            listener.setBigImageRender(this, position);
        }
    }

    public void stopGif() {
        image.clearAnimation();
    }
}
