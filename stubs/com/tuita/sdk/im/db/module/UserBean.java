package com.tuita.sdk.im.db.module;

import java.io.Serializable;

/** Stand-in for the tuita IM SDK's user of an @ mention (the maker's own SDK, not served). */
public class UserBean implements Serializable {
    private long uid;
    private String nick;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
