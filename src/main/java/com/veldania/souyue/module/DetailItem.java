/*
 * Carries what a post's detail page needs as a Serializable value. SearchResultToDetailItem copies
 * the interest id, blog id, srpId, keyword, url, category and title from a list's
 * SearchResultItem. The remaining fields (id, description, skip, isComment) keep their defaults,
 * null or 0, until a caller sets them through the setters. The setters write the fields and do
 * nothing else.
 */
package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 打开帖子详情页时带的信息
 */
public class DetailItem implements Serializable {
    /**
     * A long, so it is 0 when the source item carried no interest_id.
     */
    private long interestId;
    private long blogId;
    private String srpId;
    private String id;
    private String category;
    private String description;
    private String title;
    /**
     * Neither skip nor isComment is set by SearchResultToDetailItem, so both stay 0 unless a
     * caller sets them.
     */
    private int skip;
    private int isComment;
    private String keyword;
    private String url;

    /** The detail page's item for a list item (home list, circle feeds). */
    public static DetailItem SearchResultToDetailItem(SearchResultItem item) {
        // Each call builds a new object. The item must not be null, or the first getter call
        // throws NullPointerException.
        DetailItem detailItem = new DetailItem();
        detailItem.setInterestId(item.getInterest_id());
        detailItem.setBlogId(item.getBlog_id());
        // The String references are shared with the item rather than copied. Strings are
        // immutable, so a later setter on either object does not change the other.
        detailItem.setSrpId(item.srpId());
        detailItem.setKeyword(item.keyword());
        detailItem.setUrl(item.url());
        detailItem.setCategory(item.category());
        detailItem.setTitle(item.title());
        return detailItem;
    }

    public long getInterestId() {
        return interestId;
    }

    public void setInterestId(long interestId) {
        this.interestId = interestId;
    }

    public long getBlogId() {
        return blogId;
    }

    public void setBlogId(long blogId) {
        this.blogId = blogId;
    }

    public String getSrpId() {
        return srpId;
    }

    public void setSrpId(String srpId) {
        this.srpId = srpId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
