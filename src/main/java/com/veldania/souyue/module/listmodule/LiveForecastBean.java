/*
 * The list item that parseList builds for viewTypes 85 and 86. Besides the base fields, it carries
 * the forecast's image, times, id and a per-user status. A caller can change that status with
 * setUserForeshowStatus.
 */
package com.veldania.souyue.module.listmodule;

/**
 * 直播预告 item
 */
public class LiveForecastBean extends BaseListData {
    private int imgRatio;
    private String bigImgUrl;
    private int userForeshowStatus;
    private long beginTime;
    /**
     * beginTime and serverCurrentTime come from the same reply, so comparing them does not depend
     * on the device clock.
     */
    private long serverCurrentTime;
    private long liveForeshowId;
    private int needPassword;
    private String url;
    private int isHost;

    public int getImgRatio() {
        return imgRatio;
    }

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public int getUserForeshowStatus() {
        return userForeshowStatus;
    }

    public void setUserForeshowStatus(int userForeshowStatus) {
        this.userForeshowStatus = userForeshowStatus;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getServerCurrentTime() {
        return serverCurrentTime;
    }

    public long getLiveForeshowId() {
        return liveForeshowId;
    }

    public int getNeedPassword() {
        return needPassword;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Despite the is prefix, this returns the int field, not a boolean.
     */
    public int isHost() {
        return isHost;
    }
}
