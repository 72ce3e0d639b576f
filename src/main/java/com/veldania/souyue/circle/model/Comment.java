/*
 * Read-only holder for one comment: its id, author, text, reply target and time.
 * CommentDialog.delete sends getId as the comment_id parameter.
 */
package com.veldania.souyue.circle.model;

/** A comment under a post or news page. */
public class Comment {
    private long id;
    private long user_id;
    private String nickname;
    private String content;
    /**
     * Uses the same key name as the reply_name parameter that CommentDialog sends with a new
     * comment.
     */
    private String reply_name;
    private long time;

    public long getId() {
        return id;
    }

    public long getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getReply_name() {
        return reply_name;
    }

    public long getTime() {
        return time;
    }
}
