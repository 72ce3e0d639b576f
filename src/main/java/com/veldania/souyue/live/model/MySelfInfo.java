/*
 * Process-wide record of the user the live screens act for, created on first use; callers set the
 * id, nickname, avatar and role on it and read them anywhere. The fields start as null, and role
 * starts at 0, which is none of 1, 2 or 3.
 */
package com.veldania.souyue.live.model;

/** The user the live screens act for: id, nickname and avatar. */
public class MySelfInfo {
    private static MySelfInfo instance;

    private String id;
    private String nickname;
    private String avatar;
    /** The role in the live now open: 1 manager, 2 password holder, 3 plain viewer. */
    private int role;

    /**
     * Synchronized so that two threads asking at first use still get the same instance.
     */
    public static synchronized MySelfInfo getInstance() {
        if (instance == null) {
            instance = new MySelfInfo();
        }
        return instance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
