/*
 * The list item for viewType 40. Here focus is a single String, unlike the focus list in
 * CrouselItemBean.
 */
package com.veldania.souyue.module.listmodule;

/**
 * 专题 item
 */
public class SpecialItemData extends BaseListData {
    private String bigImgUrl;
    private String happenTime;
    private String focus;

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public String getHappenTime() {
        return happenTime;
    }

    public String getFocus() {
        return focus;
    }
}
