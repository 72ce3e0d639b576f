/*
 * What a share of a live carries: the ids of the host, the live and the forecast, a title, link
 * and image, a live password, the room id, and the host's counts and profile. The getters are
 * read-only and the values come from deserialization. It is Serializable so it can be passed
 * between screens.
 */
package com.veldania.souyue.live.model;

import java.io.Serializable;

/** A live to share: what the host's share screen shows and sends. */
public class LiveShareInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String channel;
    private String hostId;
    private String liveId;
    private String forshowId;
    private String title;
    private String url;
    private String imageUrl;
    private int from;
    /**
     * Null when the data has none, so callers must handle a share without a password.
     */
    private String livePassword;
    /**
     * An int room id, separate from the String liveId.
     */
    private int avRoomId;
    private int fansCount;
    private int followCount;
    private int watchCount;
    private String nickname;
    private String userId;
    private String userImage;

    public String getChannel() {
        return channel;
    }

    public String getHostId() {
        return hostId;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getForshowId() {
        return forshowId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getFrom() {
        return from;
    }

    public String getLivePassword() {
        return livePassword;
    }

    public int getAvRoomId() {
        return avRoomId;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }
}
