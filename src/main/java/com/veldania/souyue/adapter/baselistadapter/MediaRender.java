/*
 * Play controls for a list row: start, pause, stop, progress and playing state.
 */
package com.veldania.souyue.adapter.baselistadapter;

/**
 * 列表中可播放的 render（同一时间只有一个在播放）
 */
public interface MediaRender {
    void startPlay();

    void pausePlay();

    void stopPlay();

    long getProgress();

    boolean isPlaying();
}
