package com.tuita.sdk.im.db.module;

/** Stand-in for the tuita IM SDK's row of a service account's latest message (the maker's own SDK, not served). */
public class ServiceMessageRecent {
    private long service_id;
    private String service_name;
    private String service_avatar;
    private String content;
    private long date;
    private int bubble_num;

    public long getService_id() {
        return service_id;
    }

    public String getService_name() {
        return service_name;
    }

    public String getService_avatar() {
        return service_avatar;
    }

    public String getContent() {
        return content;
    }

    public long getDate() {
        return date;
    }

    public int getBubble_num() {
        return bubble_num;
    }
}
