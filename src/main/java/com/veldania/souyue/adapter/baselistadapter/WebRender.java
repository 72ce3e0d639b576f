/*
 * Web-page items take all their rendering from DefaultRender; the constructor only hands its
 * arguments on.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;

/**
 * 网页 item
 */
public final class WebRender extends DefaultRender {

    public WebRender(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
    }
}
