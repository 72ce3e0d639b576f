/*
 * A read-only holder of a circle's channel data: its ids, keyword, menu flag and navigation bars.
 * There are only getters, so every field keeps the value parsed into it, or its default when the
 * reply lacks it.
 */
package com.veldania.souyue.module;

import java.util.List;

/** A circle's channel list (reply 10020). */
public class CWidgetSecondList {
    private boolean isShowMenu;
    private long interestId;
    private String srpId;
    private String keyword;
    private List<NavigationBar> nav;
    /** The circle's live rooms: "" or a count. */
    private String hashLiveTag;

    public String getHashLiveTag() {
        return hashLiveTag;
    }

    public long getInterestId() {
        return interestId;
    }

    public String getKeyword() {
        return keyword;
    }

    public List<NavigationBar> getNav() {
        return nav;
    }

    public String getSrpId() {
        return srpId;
    }

    public boolean isShowMenu() {
        return isShowMenu;
    }
}
