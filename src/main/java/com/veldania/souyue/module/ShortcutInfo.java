/*
 * Has setters but no getters, so nothing can read its five fields through this class's own
 * methods. The fields travel as a whole through Java serialization.
 */
package com.veldania.souyue.module;

import java.io.Serializable;

/** What a home-screen shortcut opens, handed to the launcher screen as "shortcut_info". */
public class ShortcutInfo implements Serializable {
    private String srpId;
    private String keyword;
    private String title;
    private String image;
    private String type;

    public void setImage(String image) {
        this.image = image;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSrpId(String srpId) {
        this.srpId = srpId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
