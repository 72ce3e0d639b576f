/*
 * A live's host, read from JSON or built from a user id, nickname and avatar; it is Serializable
 * with a fixed version so it can travel inside the list entries passed between screens.
 */
package com.veldania.souyue.live.model;

import java.io.Serializable;

/** The host of a live: user id, nickname and avatar. */
public class LiveAnchorInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userId;
    private String nickname;
    private String userImage;

    /**
     * Leaves every field null.
     */
    public LiveAnchorInfo() {
    }

    public LiveAnchorInfo(String userId, String nickname, String userImage) {
        this.userId = userId;
        this.nickname = nickname;
        this.userImage = userImage;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserImage() {
        return userImage;
    }
}
