/*
 * Holds a list item's bottom bar data, filled by Gson as the footView of a BaseListData. The
 * display fields such as source, ctime, author and tag have getters only. The counters and the
 * user's own up, down and favorite states have setters, so a caller can update them in place
 * without parsing again. The int states default to 0 when the JSON omits them.
 */
package com.veldania.souyue.module.listmodule;

import com.veldania.souyue.module.DiskLikeBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 列表 item 的底栏数据：来源、时间、计数、标签、不感兴趣理由
 */
public class FootItemBean implements Serializable {
    private int channelInvokeType;
    private String ctime;
    private String source;
    private String shareUrl;
    private String channelName;
    private String author;
    private String userImageUrl;
    private long beginTime;
    private long endTime;
    private long watchCount;
    /**
     * tag and disLike are null when the JSON omits them. Both are returned as stored, so a caller
     * that changes them changes this item's own collections.
     */
    private Map<String, String> tag;
    private List<DiskLikeBean> disLike;
    private int upCount;
    private int downCount;
    private int favoritedCount;
    private int isFavorator;
    private int hasFavorited;
    private int commentCount;
    /**
     * isUp and isDown are int markers that default to 0. The code itself keeps no rule between
     * them and upCount or downCount.
     */
    private int isUp;
    private int isDown;

    public int getChannelInvokeType() {
        return channelInvokeType;
    }

    public String getCtime() {
        return ctime;
    }

    public String getSource() {
        return source;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getAuthor() {
        return author;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getWatchCount() {
        return watchCount;
    }

    public Map<String, String> getTag() {
        return tag;
    }

    public List<DiskLikeBean> getDisLike() {
        return disLike;
    }

    public int getUpCount() {
        return upCount;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }

    public int getDownCount() {
        return downCount;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

    public int getFavoritedCount() {
        return favoritedCount;
    }

    public void setFavoritedCount(int favoritedCount) {
        this.favoritedCount = favoritedCount;
    }

    public int getIsFavorator() {
        return isFavorator;
    }

    public void setIsFavorator(int isFavorator) {
        this.isFavorator = isFavorator;
    }

    public int getHasFavorited() {
        return hasFavorited;
    }

    public void setHasFavorited(int hasFavorited) {
        this.hasFavorited = hasFavorited;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * A second name for the same commentCount field, so both getters always return the same number
     * and setCommentCount changes both.
     */
    public int getCommentsCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getIsUp() {
        return isUp;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }

    public int getIsDown() {
        return isDown;
    }

    public void setIsDown(int isDown) {
        this.isDown = isDown;
    }
}
