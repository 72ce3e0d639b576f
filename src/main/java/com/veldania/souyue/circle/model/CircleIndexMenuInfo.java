/*
 * Holds the signed-in user's standing in one circle, plus the circle's own details. Only keyword
 * and srpId have setters, so every other field is read-only here and is filled by whatever builds
 * the object. CircleMenuPopup reads the two unread counts from it.
 */
package com.veldania.souyue.circle.model;

/** The signed-in user's place in a circle (reply 19001): role, admin flag, unread counts. */
public class CircleIndexMenuInfo {
    /**
     * This is a boxed Boolean, so it has three states: true, false, or null when it was never set.
     * Callers must check for null before unboxing it.
     */
    private Boolean isAdmin;
    /**
     * CircleMenuPopup.setRole reads 1 as admin and 2 as member; any other value means the user is
     * not a member.
     */
    private int role;
    /**
     * atCount and followMyCount are shown together, in that order, on CircleMenuPopup's unread
     * line.
     */
    private int atCount;
    private int followMyCount;
    private String interestLogo;
    private long interestId;
    private String srpId;
    private String keyword;
    private String interestName;
    private String interestDesc;
    private String bgImage;
    private String shortUrl;

    public int getAtCount() {
        return atCount;
    }

    public int getFollowMyCount() {
        return followMyCount;
    }

    public String getBgImage() {
        return bgImage;
    }

    public String getInterestDesc() {
        return interestDesc;
    }

    public String getInterestName() {
        return interestName;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public long getInterestId() {
        return interestId;
    }

    public String getInterestLogo() {
        return interestLogo;
    }

    public int getRole() {
        return role;
    }

    public Boolean isAdmin() {
        return isAdmin;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSrpId(String srpId) {
        this.srpId = srpId;
    }
}
