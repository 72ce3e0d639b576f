/*
 * Read-only holder for one post in a personal page's list: the post and circle ids, plus the title
 * and brief to show.
 */
package com.veldania.souyue.circle.model;

/** One of the posts on a personal page. */
public class PCPost {
    private long blog_id;
    private long interest_id;
    private String title;
    private String brief;

    public long getBlog_id() {
        return blog_id;
    }

    public long getInterest_id() {
        return interest_id;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }
}
