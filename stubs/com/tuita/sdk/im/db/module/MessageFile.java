package com.tuita.sdk.im.db.module;

/** Stand-in for the tuita IM SDK's row of a received file (the maker's own SDK, not served). */
public class MessageFile {
    private long id;
    private String name;
    private String localpath;
    private long size;
    private long date;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLocalpath() {
        return localpath;
    }

    public long getSize() {
        return size;
    }

    public long getDate() {
        return date;
    }
}
