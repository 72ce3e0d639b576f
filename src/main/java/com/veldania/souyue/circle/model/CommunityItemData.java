/*
 * List data for one community post, extending BaseListData with author, circle, link and display
 * fields. Every field is read-only here and is filled by whatever builds the item.
 */
package com.veldania.souyue.circle.model;

import com.veldania.souyue.module.listmodule.BaseListData;

/**
 * 社区帖子 item
 */
public class CommunityItemData extends BaseListData {
    /** 1：不显示作者 */
    private int userInfo;
    /** 商品信息（JSON） */
    private String goodsInfo;
    /**
     * interestId and srpId are the same id pair that ActivityLauncher passes when it opens circle
     * pages.
     */
    private long interestId;
    private String url;
    private String signId;
    private String srpId;
    private String userLogo;
    private String nickname;
    private long userId;
    private String titleIcon;
    private int imgRatio;
    private long blogId;
    private int isComment;

    public int getUserInfo() {
        return userInfo;
    }

    /**
     * Returns the goods info as an unparsed JSON string; the caller has to parse it.
     */
    public String getGoodsInfo() {
        return goodsInfo;
    }

    public long getInterestId() {
        return interestId;
    }

    public String getUrl() {
        return url;
    }

    public String getSignId() {
        return signId;
    }

    public String getSrpId() {
        return srpId;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getNickname() {
        return nickname;
    }

    public long getUserId() {
        return userId;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public int getImgRatio() {
        return imgRatio;
    }

    public long getBlogId() {
        return blogId;
    }

    /**
     * This is an int flag rather than a boolean, so callers compare it to a value.
     */
    public int getIsComment() {
        return isComment;
    }
}
