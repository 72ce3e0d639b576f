/*
 * Extends the list item model with the extra fields an upcoming-broadcast entry shows: watch
 * count, time span, a carousel title flag and a start time. The start time here is a String, while
 * LiveInfoJson and LiveStatInfo keep it as a long, so converting between them needs parsing.
 */
package com.veldania.souyue.live.model;

import com.google.gson.JsonObject;

public class LiveForshow extends LiveListInfo{

    private int watchCount;
    private long timeSpan;
    private int showTitle;//轮播专用属性 0 推荐已开始/未开始 1 推荐结束

    private String beginTime;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public LiveForshow( JsonObject json ) {
        super(json);
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public long getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    public int getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(int showTitle) {
        this.showTitle = showTitle;
    }
}
