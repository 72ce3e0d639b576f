/*
 * Maps the detail JSON of a single broadcast onto plain fields, including nested auto-join group
 * settings. The Gson annotation on the nested class shows that fields are matched to JSON keys by
 * name, so renaming a field changes which key it reads. Every accessor only reads or writes its
 * field, with no checks or conversion.
 */
package com.veldania.souyue.live.model;

import com.google.gson.annotations.SerializedName;
import com.veldania.souyue.live.net.IDontObfuscate;
import com.veldania.souyue.live.net.resp.LiveReviewStatusResp;

import java.util.List;

/**
 * 直播数据json解析类
 */

public class LiveInfoJson implements IDontObfuscate {


    /**
     * 返回信息
     */
    private String msg;

    /**
     * 聊天室id号
     */
    private int chatId;

    /**
     * 直播id号
     */
    private String liveId;

    /**
     * 随心播 直播背景图
     */
    private String liveBg;

    /**
     * 观看人数
     */
    private int watchCount;

    /**
     * 直播开始时间
     */
    private long beginTime;

    /**
     * 服务端当前时间
     */
    private long serverCurrentTime;

    /**
     * 播放地址
     */
    private String playUrl;

    /**
     * 点赞次数
     */
    private int admireCount;

    /**
     * 直播间号
     */
    private int roomId;

    /**
     * 直播时长
     */
    private int timeSpan;

    /**
     * 直播标题
     */
    private String title;

    /**
     * 直播状态
     */
    private int liveStatus = -255;

    /**
     * 是否开启提醒
     */
    private int isOpenRemind;

    /**
     * pgc直播状态
     */
    private int pgcStatus;

    /**
     * 从什么app过来的 0 直播动态模板 1 参展 2 随心播
     */
    private String fromAppId;



    /**
     * Unlike LiveInfoJson's int ids, this is a String and may stay null if the key is absent.
     */
    private String shortUrl;
    /**
     * Only the 0/1 flag is stored here; the password itself is not part of this model.
     */
    private int livePassword;//0 无口令 1 有口令
    private int tryTime;

    /**
     * 简介
     */
    private String brief;
    /** 直播回顾地址*/
    private List<LiveReviewStatusResp.RecordUrl> liveRecordUrl;

    /**
     * 自动入群信息
     */
    private AutoInGroupBean autoInGroup;
    /**
     * 打赏直播费用（单位：分）
     */
    private float price;
    /**
     * Gson binds this field to the key isCollection by its field name, while the accessors follow
     * bean naming as isCollection/setCollection for a property called collection.
     */
    private boolean isCollection;//是否收藏
    private int liveMode;//1 手机界面伴随单向直播+笔记
    /**
     * 直播方式
     */
    private String appAccount;//直播方式
    /**
     * 观看权限  0 所有人 1 微博认证) 2 聚焦用户  3 回复本贴可见 4 付费 5 微信 6 私有
     */
    private int viewAuthority;
    /**
     * 嘉宾分享引导语URL需要处理+liveId
     */
    private String introductionUrl;
    /**
     * 直播打赏 SYB个数
     */
    private int sybPrice;

    private int degreeFixed; //直播降级是否开启


    /**
     * Stored as a bare int; callers compare it against the listed codes themselves.
     */
    private int role; // 当前登录用户在直播的角色 1 管理员 2 口令 3 普通用户

    private String invitCardUrl; //邀请卡url

    private String goodsUrl; // 商品交易url

    public String getFromAppId() {
        return fromAppId;
    }

    public void setFromAppId(String fromAppId) {
        this.fromAppId = fromAppId;
    }

    public long getServerCurrentTime() {
        return serverCurrentTime;
    }

    public void setServerCurrentTime(long serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }

    public String getAppAccount() {
        return appAccount;
    }

    public int getLivePassword() {
        return livePassword;
    }

    public void setLivePassword(int livePassword) {
        this.livePassword = livePassword;
    }

    public int getTryTime() {
        return tryTime;
    }

    public void setTryTime(int tryTime) {
        this.tryTime = tryTime;
    }

    /**
     * 是否开启直播降级
     */
    public int getDegreeFixed() {
        return degreeFixed;
    }

    public void setDegreeFixed(int degreeFixed) {
        this.degreeFixed = degreeFixed;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Stays null when the JSON has no such key, because no default list is created; check for null
     * before iterating.
     */
    public List<LiveReviewStatusResp.RecordUrl> getLiveRecordUrl() {
        return liveRecordUrl;
    }

    public void setLiveRecordUrl(List<LiveReviewStatusResp.RecordUrl> liveRecordUrl) {
        this.liveRecordUrl = liveRecordUrl;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public int getIsOpenRemind() {
        return isOpenRemind;
    }

    public void setIsOpenRemind(int isOpenRemind) {
        this.isOpenRemind = isOpenRemind;
    }

    public int getPgcStatus() {
        return pgcStatus;
    }

    public void setPgcStatus(int pgcStatus) {
        this.pgcStatus = pgcStatus;
    }

    /**
     * A long here but a String in LiveForshow, so values cannot move between the two without
     * conversion.
     */
    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * Returns -255 when no status was supplied, because the field initializer runs in the implicit
     * no-arg constructor and a missing key leaves it untouched; the other int fields fall back to
     * 0 instead.
     */
    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getAdmireCount() {
        return admireCount;
    }

    public void setAdmireCount(int admireCount) {
        this.admireCount = admireCount;
    }

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public String getLiveBg() {
        return liveBg;
    }

    public void setLiveBg(String liveBg) {
        this.liveBg = liveBg;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * An int here, while the nested AutoInGroupBean reads the same key name into a String field.
     */
    public int getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(int timeSpan) {
        this.timeSpan = timeSpan;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }


    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getLiveMode() {
        return liveMode;
    }

    public void setLiveMode(int liveMode) {
        this.liveMode = liveMode;
    }

    public String getIntroductionUrl() {
        return introductionUrl;
    }

    public void setIntroductionUrl(String introductionUrl) {
        this.introductionUrl = introductionUrl;
    }

    public int getSybPrice() {
        return sybPrice;
    }

    public void setSybPrice(int sybPrice) {
        this.sybPrice = sybPrice;
    }

    public String getInvitCardUrl() {
        return invitCardUrl;
    }

    public void setInvitCardUrl(String invitCardUrl) {
        this.invitCardUrl = invitCardUrl;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    /**
     * Stored as a bare int; the meaning of each code is in the field's own comment, and nothing
     * here validates the range.
     */
    public int getViewAuthority() {
        return viewAuthority;
    }

    public void setViewAuthority(int viewAuthority) {
        this.viewAuthority = viewAuthority;
    }

    /**
     * Amounts are in cents, so 1990 means 19.90; a float holds whole cents exactly only up to
     * 16,777,216, beyond which adjacent values round together.
     */
    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }


    /**
     * 自动入群信息
     */
    public AutoInGroupBean getAutoInGroup() {
        // Null when the response has no auto-join block.
        return autoInGroup;
    }

    public void setAutoInGroup(AutoInGroupBean autoInGroup) {
        this.autoInGroup = autoInGroup;
    }


    /**
     * 自动入群信息实体
     */
    public static class AutoInGroupBean implements IDontObfuscate{
        /**
         * onOff : 0
         * timeSpan : 720
         * model : 1
         * circleOfInterest : [{"id":12345678,"name":"","logo":""}]
         * community : [{"id":12345678,"name":"","logo":""}]
         * groupChat : [{"id":12345678,"name":"","logo":""}]
         */

        private String onOff;
        /**
         * The JSON key is timeSpan; the Java field is renamed and bound back to that key here, so
         * removing the annotation would make Gson look for a key named timeSpanX instead.
         */
        @SerializedName("timeSpan")
        private String timeSpanX;
        private String model;
        /**
         * The three lists share the same element shape of id, name and logo but use separate
         * classes, so each must be changed on its own.
         */
        private List<CircleOfInterestBean> circleOfInterest;
        private List<CommunityBean> community;
        private List<GroupChatBean> groupChat;

        /**
         * The sample shows onOff as a number, but the field is a String; Gson turns a JSON number
         * into its text, so compare against "0" rather than 0.
         */
        public String getOnOff() {
            return onOff;
        }

        public void setOnOff(String onOff) {
            this.onOff = onOff;
        }

        public String getTimeSpanX() {
            return timeSpanX;
        }

        public void setTimeSpanX(String timeSpanX) {
            this.timeSpanX = timeSpanX;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public List<CircleOfInterestBean> getCircleOfInterest() {
            return circleOfInterest;
        }

        public void setCircleOfInterest(List<CircleOfInterestBean> circleOfInterest) {
            this.circleOfInterest = circleOfInterest;
        }

        public List<CommunityBean> getCommunity() {
            return community;
        }

        public void setCommunity(List<CommunityBean> community) {
            this.community = community;
        }

        public List<GroupChatBean> getGroupChat() {
            return groupChat;
        }

        public void setGroupChat(List<GroupChatBean> groupChat) {
            this.groupChat = groupChat;
        }

        /**
         * Gson fills these private fields by reflection; with no accessors declared, other code
         * cannot read them directly.
         */
        public static class CircleOfInterestBean {
            private long id;
            private String name;
            private String logo;
        }

        public static class CommunityBean {
            private long id;
            private String name;
            private String logo;
        }

        public static class GroupChatBean {
            private long id;
            private String name;
            private String logo;
        }
    }
}
