/*
 * Server-synced figures of a live, read from JSON; both are 0 when absent.
 */
package com.veldania.souyue.live.model;

/** A live's figures as the server syncs them: watchers and seconds since it began. */
public class SynchronizeInfo {
    private int watchCount;
    private long timeSpan;

    public int getWatchCount() {
        return watchCount;
    }

    public long getTimeSpan() {
        return timeSpan;
    }
}
