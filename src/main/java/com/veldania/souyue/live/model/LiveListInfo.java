/*
 * List item model for one broadcast, adding anchor, room, charge flag, password token, two
 * thumbnail fields, title, short link, upcoming id and raw sort data to the shared base fields.
 * LiveForshow extends it. The JSON constructor forwards to the base class, and the no-arg one
 * leaves every field at its default.
 */
package com.veldania.souyue.live.model;

import com.google.gson.JsonObject;

public class LiveListInfo extends BaseDelegatedMod {

    private LiveAnchorInfo anchorInfo;
    private int chargeType;   //费用  是否需要打赏（0 不需要 1 需要） String 10
    private String passwordToken;//口令密码

    /**
     * Separate from liveThump with its own accessors; setting one does not change the other.
     */
    private String liveThumb;

    private LiveRoom liveRoom;//Object     30
    private String shortUrl;//短链接
    private String title;//直播标题

    private String liveThump;
    /**
     * An int here, while LiveReviewInfo keeps its foreshowId as a String.
     */
    private int foreshowId;

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public String getPasswordToken() {
        return passwordToken;
    }

    public void setPasswordToken(String passwordToken) {
        this.passwordToken = passwordToken;
    }

    public int getForeshowId() {
        return foreshowId;
    }

    public void setForeshowId(int foreshowId) {
        this.foreshowId = foreshowId;
    }




    public LiveListInfo( JsonObject json ) {
        super(json);
    }

    public LiveListInfo() {

    }

    /**
     * Kept as a raw JsonObject, so callers read its keys themselves; LiveReviewInfo types the same
     * name as LiveSortInfo.
     */
    private JsonObject sortInfo;//Object  30

    public JsonObject getSortInfo() {
        return sortInfo;
    }

    public void setSortInfo(JsonObject sortInfo) {
        this.sortInfo = sortInfo;
    }

    public LiveAnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public void setAnchorInfo(LiveAnchorInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    public String getLiveThumb() {
        return liveThumb;
    }

    public void setLiveThumb(String liveThumb) {
        this.liveThumb = liveThumb;
    }

    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLiveThump() {
        return liveThump;
    }

    public void setLiveThump(String liveThump) {
        this.liveThump = liveThump;
    }
}
