package com.tuita.sdk.im.db.module;

import java.io.Serializable;

/** Stand-in for the tuita IM SDK's group member row (the maker's own SDK, not served). */
public class GroupMembers implements Serializable {
    private long group_id;
    private long member_id;
    private String nick_name;
    private String avatar;
    /** "isinvited" for a member the IM server has just added on an invitation. */
    private String by1;

    public long getMember_id() {
        return member_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBy1() {
        return by1;
    }
}
