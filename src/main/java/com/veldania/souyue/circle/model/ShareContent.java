/*
 * Serializable bundle of what to share into a circle. ActivityLauncher.toShareToCircle builds it
 * and sends it as the content extra of the share action. It has plain getters and setters and
 * checks nothing.
 */
package com.veldania.souyue.circle.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分享到兴趣圈的内容
 */
public class ShareContent implements Serializable {
    private String title;
    /**
     * The setter stores the list reference it is given. toShareToCircle passes a singletonList,
     * which cannot be changed afterwards.
     */
    private List<String> images;
    /**
     * toShareToCircle never sets keyword, channel or brief, so on that path they stay null.
     */
    private String keyword;
    private String srpId;
    private String channel;
    private String brief;
    /**
     * toShareToCircle passes its caller's textType through unchanged.
     */
    private int textType;
    private String newsUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSrpId() {
        return srpId;
    }

    public void setSrpId(String srpId) {
        this.srpId = srpId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }
}
