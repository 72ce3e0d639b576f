/*
 * A card item that adds nothing to DefaultRender: same layout, same binding, same constructor
 * arguments.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;

/**
 * 卡片 item
 */
public final class CardRender extends DefaultRender {

    public CardRender(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
    }
}
