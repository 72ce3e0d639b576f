/*
 * A "more" item that adds nothing to DefaultRender: same layout, same binding, same constructor
 * arguments.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;

/**
 * 查看更多 item
 */
public final class MoreRender extends DefaultRender {

    public MoreRender(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
    }
}
