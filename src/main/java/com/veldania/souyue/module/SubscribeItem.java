/*
 * A read-only subscription value. toString returns the keyword, so anything that prints the item
 * as text shows the keyword.
 */
package com.veldania.souyue.module;

/** A subscription shown on a personal page: its keyword and SRP id. */
public class SubscribeItem {
    private String keyword;
    private String srpId;

    public String keyword() {
        return keyword;
    }

    public String srpId() {
        return srpId;
    }

    @Override
    public String toString() {
        return keyword;
    }
}
