/*
 * Position marker of a list entry: its createTime, sent back to fetch the entries that follow it;
 * 0 when absent.
 */
package com.veldania.souyue.live.model;

import java.io.Serializable;

/** Where an entry stands in its list; sent back to ask for the entries after it. */
public class LiveSortInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private long createTime;

    public long getCreateTime() {
        return createTime;
    }
}
