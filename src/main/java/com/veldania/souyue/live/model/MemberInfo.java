/*
 * A live's watcher, read from JSON or built from a user id, nickname and avatar; every field has a
 * setter, so an entry can be updated in place.
 */
package com.veldania.souyue.live.model;

/** A watcher of a live: user id, nickname and avatar. */
public class MemberInfo {
    private String userId;
    private String nickname;
    private String userImage;

    /**
     * Leaves every field null until it is set.
     */
    public MemberInfo() {
    }

    public MemberInfo(String userId, String nickname, String userImage) {
        this.userId = userId;
        this.nickname = nickname;
        this.userImage = userImage;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
