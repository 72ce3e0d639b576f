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
    /** A community group's community and its entry condition ("0" or none: anyone may be invited). */
    private String org_alias;
    private String entry_condtion;

    public long getGroup_id() {
        return group_id;
    }

    public String getGroup_nick_name() {
        return group_nick_name;
    }

    public long getOwner_id() {
        return owner_id;
    }

    public int getMax_numbers() {
        return max_numbers;
    }

    public String getOrg_alias() {
        return org_alias;
    }

    public String getEntry_condtion() {
        return entry_condtion;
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
