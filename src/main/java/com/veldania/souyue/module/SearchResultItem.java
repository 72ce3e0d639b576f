/*
 * Holds one list result. DetailItem.SearchResultToDetailItem copies its interest id, blog id,
 * srpId, keyword, url, category and title into a detail page's item. Most fields have accessors
 * only and come from deserialization. Setters exist for keyword, srpId, url, blog_id, interest_id,
 * channel and hasRead, so a caller can adjust an item after reading it.
 */
package com.veldania.souyue.module;

import java.io.Serializable;
import java.util.List;

/** One item of the home and circle lists (a search result). Its accessors keep the names the lists call. */
public class SearchResultItem implements Serializable {
    private String title;
    private String keyword;
    /**
     * This field is separate from the public srpid field below. srpId() reads this one, and only
     * this one is copied by SearchResultToDetailItem.
     */
    private String srpId;
    private String url;
    private String category;
    private String date;
    /**
     * Null when the result has no images. image() returns this list itself, so a caller's changes
     * alter the item.
     */
    private List<String> image;
    private long blog_id;
    private long interest_id;
    /** The srp id of a special-topic item (opened as a special topic). */
    public String srpid;
    private long id;
    private String channel;
    private String channelId;
    private String channelName;
    private String interestName;
    private String interestLogo;
    private int newsLayoutType;
    private boolean headlineTop;
    /**
     * Not carried over to DetailItem. It changes through setHasRead.
     */
    private boolean hasRead;

    public String title() {
        return title;
    }

    public String keyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String srpId() {
        return srpId;
    }

    public void setSrpId(String srpId) {
        this.srpId = srpId;
    }

    public String url() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String category() {
        return category;
    }

    public List<String> image() {
        return image;
    }

    public long getBlog_id() {
        return blog_id;
    }

    public void setBlog_id(long blog_id) {
        this.blog_id = blog_id;
    }

    public long getInterest_id() {
        return interest_id;
    }

    public void setInterest_id(long interest_id) {
        this.interest_id = interest_id;
    }

    public long getId() {
        return id;
    }

    public String date() {
        return date;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String interestName() {
        return interestName;
    }

    public String getInterestLogo() {
        return interestLogo;
    }

    public int newsLayoutType() {
        return newsLayoutType;
    }

    public boolean isHeadlineTop() {
        return headlineTop;
    }

    public boolean hasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }
}
