/*
 * The signed-in user as the host app passes it in: ids, nickname, avatar, token and app keys.
 * Every field starts as an empty string, so the no-argument form stands for a signed-out user. The
 * getters then never return null unless the full constructor was given nulls.
 */
package com.veldania.souyue.live.model;

/** The signed-in user as the host app hands it to the live module; empty when signed out. */
public class LiveTokenInfo {
    private String userId = "";
    private String nickname = "";
    private String image = "";
    private String userName = "";
    private String token = "";
    private String opId = "";
    private String openId = "";
    /**
     * privateKey and userName are stored but have no getter in this class.
     */
    private String privateKey = "";
    private String appId = "";

    public LiveTokenInfo() {
    }

    /**
     * Takes the values as given, so a null argument replaces the empty default with null.
     */
    public LiveTokenInfo(String userId, String nickname, String image, String userName, String token, String opId,
            String openId, String privateKey, String appId) {
        this.userId = userId;
        this.nickname = nickname;
        this.image = image;
        this.userName = userName;
        this.token = token;
        this.opId = opId;
        this.openId = openId;
        this.privateKey = privateKey;
        this.appId = appId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }

    public String getToken() {
        return token;
    }

    public String getOpId() {
        return opId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAppId() {
        return appId;
    }
}
