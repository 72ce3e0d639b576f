package com.meelive.ingkee.sdk.plugin.entity;

/** Stand-in for the Inke live plug-in's user (the plug-in is served by no registry). */
public class UserInfo {
    public String uId;
    public String nickname;
    public String portrait;
    public int sex;
}
