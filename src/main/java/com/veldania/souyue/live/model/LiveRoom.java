/*
 * A live's room as read from JSON; it holds only watchCount, which is 0 when absent.
 */
package com.veldania.souyue.live.model;

import java.io.Serializable;

/** The room of a live: how many watch it. */
public class LiveRoom implements Serializable {
    private static final long serialVersionUID = 1L;

    private int watchCount;

    public int getWatchCount() {
        return watchCount;
    }
}
