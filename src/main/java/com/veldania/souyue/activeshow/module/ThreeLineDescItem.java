/*
 * Read-only holder for a three-line list row; with no setters or constructor, its fields stay null
 * unless something like deserialization or reflection fills them.
 */
package com.veldania.souyue.activeshow.module;

/** A list row of three lines: title, description and logo. */
public class ThreeLineDescItem {
    private String title;
    private String desc;
    private String logo;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLogo() {
        return logo;
    }
}
