/*
 * One chat line or comment, filled from JSON by Gson or built locally from a sender and a text;
 * toString gives the text that the lists show.
 */
package com.veldania.souyue.live.model;

import com.google.gson.annotations.SerializedName;

/** A line of a live's chat or comments: who said it and what; a comment also has its own id. */
public class ChatEntity {
    /**
     * The JSON field "id" is the comment's id, whereas getId returns the sender's user id.
     */
    @SerializedName("id")
    private long commentId;
    private String userId;
    private String nickname;
    private String content;

    public ChatEntity(String userId, String nickname, String content) {
        this.userId = userId;
        this.nickname = nickname;
        this.content = content;
    }

    public long getCommentId() {
        return commentId;
    }

    /** The sender's user id. */
    public String getId() {
        return userId;
    }

    public String getSenderName() {
        return nickname;
    }

    /** The line as the lists show it. */
    @Override
    public String toString() {
        // Falls back to the user id when there is no nickname, so a null nickname with userId 42
        // and content hi gives "42：hi".
        return (nickname == null ? userId : nickname) + "：" + content;
    }
}
