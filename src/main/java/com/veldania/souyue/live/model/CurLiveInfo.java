/*
 * Process-wide store of the open live room, held in static fields with getters and setters and
 * never instantiated. Whoever opens a room fills it, and clearMemoryData resets every field to
 * null or 0. Values are not cleared on their own, so they carry over into the next room unless
 * clearMemoryData runs first.
 */
package com.veldania.souyue.live.model;

/** The live room now open: its host, watchers, ids and share link. */
public final class CurLiveInfo {
    /**
     * Static, so every screen reads and writes the same single copy.
     */
    private static String hostID;
    private static String hostName;
    private static String hostAvator;
    private static int members;
    private static String liveId;
    private static int roomNum;
    private static String shareShortUrl;

    /**
     * Private: only the static members are meant to be used.
     */
    private CurLiveInfo() {
    }

    public static String getHostID() {
        return hostID;
    }

    public static void setHostID(String hostID) {
        CurLiveInfo.hostID = hostID;
    }

    public static String getHostName() {
        return hostName;
    }

    public static void setHostName(String hostName) {
        CurLiveInfo.hostName = hostName;
    }

    public static String getHostAvator() {
        return hostAvator;
    }

    public static void setHostAvator(String hostAvator) {
        CurLiveInfo.hostAvator = hostAvator;
    }

    public static int getMembers() {
        return members;
    }

    public static void setMembers(int members) {
        CurLiveInfo.members = members;
    }

    public static String getLiveId() {
        return liveId;
    }

    public static void setLiveId(String liveId) {
        CurLiveInfo.liveId = liveId;
    }

    public static int getRoomNum() {
        return roomNum;
    }

    public static void setRoomNum(int roomNum) {
        CurLiveInfo.roomNum = roomNum;
    }

    public static String getShareShortUrl() {
        return shareShortUrl;
    }

    public static void setShareShortUrl(String shareShortUrl) {
        CurLiveInfo.shareShortUrl = shareShortUrl;
    }

    /**
     * Numbers return to 0 and strings to null, so readers after a reset must cope with null.
     */
    public static void clearMemoryData() {
        hostID = null;
        hostName = null;
        hostAvator = null;
        members = 0;
        liveId = null;
        roomNum = 0;
        shareShortUrl = null;
    }
}
