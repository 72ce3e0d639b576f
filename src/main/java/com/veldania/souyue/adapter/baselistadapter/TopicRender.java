/*
 * Topic items render exactly as DefaultRender does; this final class only gives them their own
 * type.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;

/**
 * 话题 item
 */
public final class TopicRender extends DefaultRender {

    public TopicRender(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
    }
}
