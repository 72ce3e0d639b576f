/*
 * Parameter for a personal page. It is Serializable so that ActivityLauncher.openPersonPage can
 * put it in an Intent under PersonalCenterActivity.EXTRA_PARAM. Only viewerUid and from can be set
 * here; the circle and comment ids are read-only.
 */
package com.veldania.souyue.circle.model;

import java.io.Serializable;

/** Whose personal page to open, and from where (0 mine tab, 2 group chat, 3 one-to-one chat). */
public class PersonPageParam implements Serializable {
    private long viewerUid;
    private int from;
    private String srp_id;
    private long interest_id;
    private long comment_id;

    public long getViewerUid() {
        return viewerUid;
    }

    public void setViewerUid(long viewerUid) {
        this.viewerUid = viewerUid;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getSrp_id() {
        return srp_id;
    }

    public long getInterest_id() {
        return interest_id;
    }

    public long getComment_id() {
        return comment_id;
    }
}
