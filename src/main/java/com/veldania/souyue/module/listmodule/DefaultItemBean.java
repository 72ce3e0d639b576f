/*
 * parseList's fallback class: any viewType it does not list, or a missing one, becomes this class,
 * which adds duration and titleIcon.
 */
package com.veldania.souyue.module.listmodule;

/**
 * 普通新闻 item（文字、单图、三图、视频等）
 */
public class DefaultItemBean extends BaseListData {
    private String duration;
    private String titleIcon;

    public String getDuration() {
        return duration;
    }

    public String getTitleIcon() {
        return titleIcon;
    }
}
