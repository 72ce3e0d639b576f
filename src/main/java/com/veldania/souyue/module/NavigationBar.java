/*
 * Describes one channel of a circle, read-only apart from interest_id. Every other field has only
 * a getter, so its value comes from deserialization. setInterest_id lets a caller stamp the owning
 * circle's id onto the channel afterwards.
 */
package com.veldania.souyue.module;

import java.io.Serializable;

/** One channel of a circle (a tab of its pager): what kind of page it is and where its results come from. */
public class NavigationBar implements Serializable {
    private int typeId;
    private String typeSt;
    private String category;
    private String md5;
    private String title;
    private String url;
    private String tag_id;
    private String onlyjing;
    private String right;
    /**
     * A long, so it is 0 until it is read or set.
     */
    private long interest_id;

    public String category() {
        return category;
    }

    public long getInterest_id() {
        return interest_id;
    }

    public String getOnlyjing() {
        return onlyjing;
    }

    /** Who may post in the channel ("2": admins only). */
    public String getRight() {
        return right;
    }

    public String getTag_id() {
        return tag_id;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeSt() {
        return typeSt;
    }

    public String md5() {
        return md5;
    }

    /**
     * Overwrites any value that was read with the channel.
     */
    public void setInterest_id(long interestId) {
        this.interest_id = interestId;
    }

    public String title() {
        return title;
    }

    /** The channel's address; its query may name the keyword and srpId of its results. */
    public String url() {
        return url;
    }
}
