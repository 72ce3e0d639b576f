package com.tuita.sdk.im.db.module;

import java.io.Serializable;

/** Stand-in for the tuita IM SDK's contact row (the maker's own SDK, not served). */
public class Contact implements Serializable {
    private long id;
    private long myid;
    private long chat_id;
    private int chat_type;
    private String nick_name;
    private String comment_name;
    private String avatar;
    private String phone;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMyid(long myid) {
        this.myid = myid;
    }

    public long getChat_id() {
        return chat_id;
    }

    public void setChat_id(long chat_id) {
        this.chat_id = chat_id;
    }

    public String getComment_name() {
        return comment_name;
    }

    public void setComment_name(String comment_name) {
        this.comment_name = comment_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
