/*
 * Contract through which the video renders of a list and their manager share the one playing
 * position, the media render and the playing flag.
 */
package com.veldania.souyue.video;

import com.veldania.souyue.adapter.baselistadapter.MediaRender;

/**
 * 列表中视频 render 与管理者之间的回调：同一时间只有一个位置在播放
 */
public interface VideoPlayCallback {
    void setPlayPosition(int position);

    void checkPlayPosition(int position);

    void setMediaRender(MediaRender render);

    int getPlayPosition();

    void setPlaying(boolean playing);
}
