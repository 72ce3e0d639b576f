/*
 * Serializable post that ActivityLauncher.startEditPost sends as the post extra, and only when
 * type is 2, meaning an existing post is being changed.
 */
package com.veldania.souyue.circle.model;

import java.io.Serializable;

/**
 * 评论所属的帖子
 */
public class Posts implements Serializable {
    private long blog_id;
    private String title;
    private String content;

    public long getBlog_id() {
        return blog_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
