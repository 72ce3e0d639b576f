package com.veldania.souyue.module;

import java.io.Serializable;
import java.util.List;

/** One search result (a row of a channel's list). */
public class SearchResultItem implements Serializable {
    private String title;
    private String url;
    private String keyword;
    private String srpId;
    private String date;
    private List<String> image;

    public String date() {
        return date;
    }

    public List<String> image() {
        return image;
    }

    public String keyword() {
        return keyword;
    }

    public void keyword_$eq(String keyword) {
        this.keyword = keyword;
    }

    public String srpId() {
        return srpId;
    }

    public void srpId_$eq(String srpId) {
        this.srpId = srpId;
    }

    public String title() {
        return title;
    }

    public String url() {
        return url;
    }

    public void url_$eq(String url) {
        this.url = url;
    }
}
