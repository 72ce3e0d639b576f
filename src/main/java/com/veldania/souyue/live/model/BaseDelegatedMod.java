/*
 * Holds the fields every list item model shares: a view-type code, an invocation source, a
 * link-jump payload string and a live id, each with a plain getter and setter. The constants are
 * the codes a list can branch on; entries use the 10000 range, the value banner uses 20000, and 0
 * is the catch-all. Subclasses reach the response base class through the JsonObject constructor,
 * while the no-arg one leaves every field at its default.
 */
package com.veldania.souyue.live.model;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.IDontObfuscate;

public class BaseDelegatedMod extends BaseResponse implements IDontObfuscate {
    public static final int VIEW_TYPE_OTHER = 0;
    public static final int VIEW_TYPE_LIVE = 10000;//正在直播的直播点项
    public static final int VIEW_TYPE_FORESHOW = 10001;//预告点项
    public static final int VIEW_TYPE_FORESHOW_REIVEW = 10002;//回顾点项
    public static final int VIEW_TYPE_FORESHOW_SERIES = 10003;//连播点项
    public static final int VIEW_TYPE_FORESHOW_VALUE = 10004;//打赏直播列表
    public static final int VIEW_TYPE_SEARCH = 10005;//直播搜索直播列表
    public static final int VIEW_TYPE_COLLECTION = 10006;//收藏直播列表
    public static final int VIEW_TYPE_LIVE_DOUBLE_VALUE = 10007;// 双行直播列表
    public static final int VIEW_TYPE_FACE_LIVE_FAMOUS = 10008;//面对面名人堂
    public static final int VIEW_TYPE_VALUE_BANNER = 20000;//打赏轮播banner

    private int invokeType;//调用来源

    /**
     * Starts at 0, which equals VIEW_TYPE_OTHER, until setViewType is called.
     */
    private int viewType;
    private String mJson;  //链接直接跳转时使用的字段
    private String liveId;

    public int getInvokeType() {
        return invokeType;
    }

    public void setInvokeType(int invokeType) {
        this.invokeType = invokeType;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getmJson() {
        return mJson;
    }

    public void setmJson(String mJson) {
        this.mJson = mJson;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public BaseDelegatedMod() {
    }

    public BaseDelegatedMod(JsonObject json) {
        super(json);
    }
}
