/*
 * Holds a news item's keyword, srp id, title, url and content for sharing. It is Serializable so
 * it can travel as an intent extra; both share pickers read it with getSerializableExtra.
 */
package com.veldania.souyue.im.module;

import java.io.Serializable;

/**
 * 分享给搜悦好友的新闻
 */
public class ImShareNews implements Serializable {
    /**
     * All fields are set once in the constructor, and no method here changes them afterwards.
     */
    private String keyword;
    private String srpId;
    private String title;
    private String url;
    private String content;

    public ImShareNews(String keyword, String srpId, String title, String url, String content) {
        this.keyword = keyword;
        this.srpId = srpId;
        this.title = title;
        this.url = url;
        this.content = content;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getSrpId() {
        return srpId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
