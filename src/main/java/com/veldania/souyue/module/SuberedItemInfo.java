/*
 * A plain Serializable record of one locally saved subscription, with a getter and setter per
 * field. Nothing checks the values: id defaults to 0 and the Strings to null. A caller that builds
 * one must therefore set each field it will later read. The setters overwrite without any side
 * effect.
 */
package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 本地保存的一条订阅（圈子、关键词）
 */
public class SuberedItemInfo implements Serializable {
    /**
     * The class assigns no id itself, so 0 means it was never set.
     */
    private long id;
    private String title;
    private String category;
    private String image;
    private String srpId;
    private String keyword;
    private String type;
    /** "0" while the user subscribes it. */
    private String status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSrpId() {
        return srpId;
    }

    public void setSrpId(String srpId) {
        this.srpId = srpId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
