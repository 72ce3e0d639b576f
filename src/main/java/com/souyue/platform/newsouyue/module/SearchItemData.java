/*
 * Holds one in-site search result, a circle that can be followed. isSubscribe is the only field
 * with a setter, so the subscription state alone can change after the data is built.
 */
package com.souyue.platform.newsouyue.module;

import com.veldania.souyue.module.listmodule.BaseListData;

/**
 * 站内搜索结果 item（可关注的圈子）
 */
public class SearchItemData extends BaseListData {
    private String titleIcon;
    private int isSubscribe;
    private int isPrivate;

    public String getTitleIcon() {
        return titleIcon;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public int getIsPrivate() {
        return isPrivate;
    }
}
