/*
 * One dislike reason with getters only. Its two fields are filled by reflection when
 * BaseListData.parseList lets Gson build a FootItemBean's disLike list.
 */
package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 不感兴趣的一条理由：log 是上报的键，tag 是显示的文字
 */
public class DiskLikeBean implements Serializable {
    private String log;
    private String tag;

    public String getLog() {
        return log;
    }

    public String getTag() {
        return tag;
    }
}
