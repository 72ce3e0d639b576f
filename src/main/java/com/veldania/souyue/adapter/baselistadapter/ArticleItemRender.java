/*
 * Article row render that adds nothing to DefaultRender; it is final and only passes its arguments
 * up.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;

/**
 * 文章 item
 */
public final class ArticleItemRender extends DefaultRender {

    public ArticleItemRender(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
    }
}
