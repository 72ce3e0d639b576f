/*
 * The list item for viewType 20. Each entry of focus is a SigleBigImgBean, one page of the
 * carousel.
 */
package com.veldania.souyue.module.listmodule;

import java.util.List;

/**
 * 轮播图 item
 */
public class CrouselItemBean extends BaseListData {
    private List<SigleBigImgBean> focus;

    public List<SigleBigImgBean> getFocus() {
        return focus;
    }
}
