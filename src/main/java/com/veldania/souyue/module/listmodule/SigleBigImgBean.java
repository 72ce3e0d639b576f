/*
 * The list item for viewType 10, also used for each entry of CrouselItemBean.focus.
 */
package com.veldania.souyue.module.listmodule;

/**
 * 单张大图 item（也是轮播图的一页）
 */
public class SigleBigImgBean extends BaseListData {
    private String bigImgUrl;

    public String getBigImgUrl() {
        return bigImgUrl;
    }
}
