/*
 * A read-only holder of a member's user id, name and head address; its fields have getters and no
 * setters.
 */
package com.souyue.business.models;

/** A member of a community, as the server lists them (request 35001). */
public class SnsContactBean {
    private long userid;
    private String name;
    private String head_url;

    public long getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getHead_url() {
        return head_url;
    }
}
