/*
 * The list item that BaseListData.parseList builds for viewType 53. It adds only a keyword to the
 * base fields.
 */
package com.veldania.souyue.module;

import com.veldania.souyue.module.listmodule.BaseListData;

/**
 * 本地频道的切换城市 item
 */
public class LocationButtonItemBean extends BaseListData {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
