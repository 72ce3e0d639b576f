package com.tuita.sdk.im.db.module;

import java.io.Serializable;

/** Stand-in for the tuita IM SDK's group row (the maker's own SDK, not served). */
public class Group implements Serializable {
    private long group_id;
    private String group_nick_name;
    private long owner_id;
    private int max_numbers;
    private int group_type;
    private String avatar;
    private String by1;
    private String by2;
    private ExtendInfo extendInfo;

    public long getGroup_id() {
        return group_id;
    }

    public String getGroup_nick_name() {
        return group_nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBy1() {
        return by1;
    }

    public String getBy2() {
        return by2;
    }

    public ExtendInfo getExtendInfo() {
        return extendInfo;
    }

    /** The group's extra information: its intro. */
    public static class ExtendInfo implements Serializable {
        private String taskInfo;

        public String getTaskInfo() {
            return taskInfo;
        }
    }
}
