/*
 * Holds the signed-in user's profile and credentials. Only bgUrl has a setter, so every other
 * field stays as the reply gave it. Accessors mix bare names such as token() with getX forms such
 * as getOpid().
 */
package com.veldania.souyue.module;

/** The signed-in user, as the server's sign-in reply gives it (read by Gson). */
public class User {
    /**
     * 0 when the reply lacks a userId.
     */
    private long userId;
    private String name;
    private String userName;
    private String image;
    private String bigImage;
    private String token;
    private String userType;
    private String bgUrl;
    private String opid;
    private String openid;
    private String private_key;
    /**
     * false when the reply lacks the field.
     */
    private boolean freeTrial;

    public long userId() {
        return userId;
    }

    public String name() {
        return name;
    }

    public String userName() {
        return userName;
    }

    public String image() {
        return image;
    }

    public String getBigImage() {
        return bigImage;
    }

    public String token() {
        return token;
    }

    /** "1" for a registered user. */
    public String userType() {
        return userType;
    }

    public String bgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public String getOpid() {
        return opid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPrivate_key() {
        return private_key;
    }

    public boolean freeTrial() {
        return freeTrial;
    }
}
