/*
 * Holds the content that a gallery comment page comments on, as a Serializable value. Seven
 * private fields go through getters and setters. nickname, is_bantalk, pubTime and mRoletype are
 * public and are read or written directly. The int fields default to 0 and the Strings to null
 * when they are never set.
 */
package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 图集评论页要评论的内容
 */
public class GalleryCommentDetailItem implements Serializable {
    private String keyword;
    private String srpId;
    private String url;
    private String title;
    private String description;
    private String source;
    private String channel;
    /**
     * These four public fields have no accessors. They are not transient, so they are serialized
     * along with the private fields.
     */
    public String nickname;
    public int is_bantalk;
    public String pubTime;
    public int mRoletype;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
