/*
 * List item model for a broadcast status card, adding title, thumbnail, background url, begin
 * time, host flag, remind flag, charge flag, password token, upcoming id, live status, watch count
 * and raw sort data to the shared base fields. Fields are declared between the accessors, which
 * has no effect on behaviour because none has an initializer. Each accessor only reads or writes
 * its field.
 */
package com.veldania.souyue.live.model;

import com.google.gson.JsonObject;

public class LiveStatInfo extends BaseDelegatedMod {

    /**
     * 直播标题
     */
    private String title;
    private String liveThumb;
    private String url;  //直播背景图
    /**
     * A long here but a String in LiveForshow.
     */
    private long beginTime; //直播开始时间
    private int isHost; //是否直播的创建者 0 不是 1 是
    /**
     * Raw JsonObject, read key by key by callers.
     */
    private JsonObject sortInfo; //Object     30
    private String shortUrl;//微站地址

    /**
     * 0 是没有开启 1 是开启
     */
    private int isOpenRemind;

    /**
     * 是否需要打赏 0 不需要打赏 1 需要打赏
     */
    private int chargeType;

    /**
     * 闪现
     */
    private int showTitle;

    /**
     * 口令
     */
    private String passwordToken;

    public String getPasswordToken() {
        return passwordToken;
    }

    public void setPasswordToken(String passwordToken) {
        this.passwordToken = passwordToken;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    /**
     * Refers to a field declared further down; Java resolves fields by class, not by line order.
     */
    public int getForeshowId() {
        return foreshowId;
    }

    public void setForeshowId(int foreshowId) {
        this.foreshowId = foreshowId;
    }

    /**
     * 预告id
     */

    private int foreshowId;

    public String getLiveThumb() {
        return liveThumb;
    }

    public void setLiveThumb(String liveThumb) {
        this.liveThumb = liveThumb;
    }

    /**
     * Defaults to 0 here, unlike the -255 used in LiveInfoJson, so a missing status cannot be told
     * apart from a real status of 0.
     */
    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    /**
     * 直播状态
     */
    private int liveStatus;
    /**
     * 观看人数
     */
    private int watchCount;

    /**
     * The only constructor needs a JsonObject; unlike LiveListInfo, there is no no-arg form.
     */
    public LiveStatInfo( JsonObject json ) {
        super(json);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public int getIsHost() {
        return isHost;
    }

    public void setIsHost(int isHost) {
        this.isHost = isHost;
    }

    public int getIsOpenRemind() {
        return isOpenRemind;
    }

    public void setIsOpenRemind(int isOpenRemind) {
        this.isOpenRemind = isOpenRemind;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }



    public JsonObject getSortInfo() {
        return sortInfo;
    }

    public void setSortInfo(JsonObject sortInfo) {
        this.sortInfo = sortInfo;
    }

    public int getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(int showTitle) {
        this.showTitle = showTitle;
    }
}
