/*
 * A GIF item that adds nothing to DefaultRender: same layout, same binding, same constructor
 * arguments.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;

/**
 * GIF item
 */
public final class GifRender extends DefaultRender {

    public GifRender(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
    }
}
