/*
 * A rolling banner item holding only its title; HomeNewLiveFragment makes one for each forecast.
 */
package com.veldania.souyue.live.model;

/** An item of a rolling banner: its title. */
public class RollImgList {
    private String title;

    public RollImgList(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
