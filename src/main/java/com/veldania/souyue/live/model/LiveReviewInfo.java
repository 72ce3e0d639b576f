/*
 * Standalone model for a review entry that sits outside the BaseDelegatedMod hierarchy and
 * implements Serializable. It repeats many fields of LiveListInfo but with different types:
 * foreshowId is a String, sortInfo is a typed LiveSortInfo rather than a raw JsonObject, and an
 * isPrivate flag takes the place of a password token. Accessors only read or write their fields.
 */
package com.veldania.souyue.live.model;

import com.veldania.souyue.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape and adding or
 * removing a field makes earlier serialized copies fail to load. Any non-null anchorInfo, liveRoom
 * or sortInfo must also be Serializable, or writing the object throws NotSerializableException.
 */
public class LiveReviewInfo implements IDontObfuscate, Serializable {

    private LiveAnchorInfo anchorInfo;
    private int chargeType;   //费用是否需要打赏（0 不需要 1 需要） String    10
    private String foreshowId; // 趣播id  int     30
    /**
     * Separate from the invokeType in BaseDelegatedMod, since this class does not extend it.
     */
    private int invokeType;

    private int watchCount;

    /**
     * Holds only the 0/1 flag; no password token is stored in this model.
     */
    private int isPrivate; //     1 需要口令  0  不需要口令 10
    private String liveThumb;

    private LiveRoom liveRoom;//     30
    private String liveId; // 直播id  String    15
    private String shortUrl; // 微站地址   String  50
    private String title;
    private String liveBg;

    private LiveSortInfo sortInfo;

    public int getInvokeType() {
        return invokeType;
    }

    public void setInvokeType(int invokeType) {
        this.invokeType = invokeType;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public String getForeshowId() {
        return foreshowId;
    }

    public void setForeshowId(String foreshowId) {
        this.foreshowId = foreshowId;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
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

    public LiveSortInfo getSortInfo() {
        return sortInfo;
    }

    public void setSortInfo(LiveSortInfo sortInfo) {
        this.sortInfo = sortInfo;
    }

    public String getLiveBg() {
        return liveBg;
    }

    public void setLiveBg(String liveBg) {
        this.liveBg = liveBg;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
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



}
