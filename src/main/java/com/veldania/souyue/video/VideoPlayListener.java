/*
 * Callbacks a video list page gets from its items: a keyword tap, a dislike tap on a tag with its
 * view and position, and a live item tap.
 */
package com.veldania.souyue.video;

import android.view.View;

import com.veldania.souyue.module.listmodule.BaseListData;
import com.veldania.souyue.module.listmodule.LiveItemBean;

/**
 * 视频列表页对 item 的点击
 */
public interface VideoPlayListener {
    void onKeywordClick(BaseListData data);

    void onTagDislikeClick(View view, int position, BaseListData data);

    void onLiveItemClick(LiveItemBean item);
}
