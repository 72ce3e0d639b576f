/*
 * Old-style video list item that adds nothing to VideoItemRender; its constructor passes every
 * argument to the superclass unchanged.
 */
package com.veldania.souyue.video;

import android.content.Context;

import com.veldania.souyue.adapter.baselistadapter.BaseListAdapter;
import com.veldania.souyue.adapter.baselistadapter.VideoItemRender;

/**
 * 视频 item（旧样式）
 */
public final class VideoRender extends VideoItemRender {

    public VideoRender(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
    }
}
