/*
 * Plain holder of a recent-chat row: chat id and type, name, avatar, last content and spare
 * by-fields. date and bubble_num have getters but nothing assigns them, so they stay 0.
 */
package com.tuita.sdk.im.db.module;

/** Stand-in for the tuita IM SDK's recent-chat row (the maker's own SDK, not served). */
public class MessageRecent {
    /** The chat type of a row that stands for a category of service accounts (chat_id: the category). */
    public static final int CHAT_TYPE_CATE = 5;

    private long myid;
    private long chat_id;
    private int chat_type;
    private String chatName;
    private String chatAvatar;
    private String content;
    private long date;
    private int bubble_num;
    private String by1;
    private String by2;
    private String by3;
    private String groupType;
    private boolean notify;
    private int status;

    public long getChat_id() {
        return chat_id;
    }

    public void setChat_id(long chat_id) {
        this.chat_id = chat_id;
    }

    public int getChat_type() {
        return chat_type;
    }

    public void setChat_type(int chat_type) {
        this.chat_type = chat_type;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getChatAvatar() {
        return chatAvatar;
    }

    public void setChatAvatar(String chatAvatar) {
        this.chatAvatar = chatAvatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDate() {
        return date;
    }

    /** Unread messages. */
    public int getBubble_num() {
        return bubble_num;
    }

    public void setBy1(String by1) {
        this.by1 = by1;
    }

    public void setBy2(String by2) {
        this.by2 = by2;
    }

    public String getBy3() {
        return by3;
    }

    public void setBy3(String by3) {
        this.by3 = by3;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
