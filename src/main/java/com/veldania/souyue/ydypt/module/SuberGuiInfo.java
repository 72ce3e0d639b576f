/*
 * Gson-filled settings for one section of the subscriptions tab.
 */
package com.veldania.souyue.ydypt.module;

/** A section of the subscriptions tab ("hotrecommend", "subscribelist"): shown (1) or not, its title. */
public class SuberGuiInfo {
    private String category;
    /**
     * This is a primitive int, so a missing key reads as 0, which means not shown.
     */
    private int isShow;
    private String title;

    public String getCategory() {
        return category;
    }

    public int getIsShow() {
        return isShow;
    }

    public String getTitle() {
        return title;
    }
}
