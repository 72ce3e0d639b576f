package com.veldania.souyue.circle.model;

import java.io.Serializable;

/** Whose personal page to open, and from where. */
public class PersonPageParam implements Serializable {
    private long viewerUid;
    private int from;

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
}
