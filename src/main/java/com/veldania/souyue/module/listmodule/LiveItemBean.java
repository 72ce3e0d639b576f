/*
 * The list item that parseList builds for viewTypes 82, 83, 84 and 87. It holds the anchor, room
 * and sort objects, each null when the JSON omits it. Its watchCount is its own field, separate
 * from FootItemBean's watchCount.
 */
package com.veldania.souyue.module.listmodule;

import com.veldania.souyue.live.model.LiveAnchorInfo;
import com.veldania.souyue.live.model.LiveRoom;
import com.veldania.souyue.live.model.LiveSortInfo;

/**
 * 直播 item（直播、直播头图、直播快捷方式、直播回顾）
 */
public class LiveItemBean extends BaseListData {
    private int imgRatio;
    private LiveAnchorInfo anchorInfo;
    private LiveRoom liveRoom;
    private LiveSortInfo sortInfo;
    private long watchCount;
    private int isPrivate;
    private String liveThumb;

    public int getImgRatio() {
        return imgRatio;
    }

    public LiveAnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    public LiveSortInfo getSortInfo() {
        return sortInfo;
    }

    public long getWatchCount() {
        return watchCount;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public String getLiveThumb() {
        return liveThumb;
    }
}
