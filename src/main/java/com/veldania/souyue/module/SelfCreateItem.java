/*
 * A mutable value that says where a new post goes. The accessors use the field names, while the
 * setters use camel case: setColumnName writes column_name and setColumnType writes column_type.
 */
package com.veldania.souyue.module;

import java.io.Serializable;

/** A post the user writes in a channel: where it goes (keyword, srpId, channel md5) and its column. */
public class SelfCreateItem implements Serializable {
    private String keyword;
    private String column_name;
    private String srpId;
    private String md5;
    /**
     * A long, so it is 0 until setColumnType is called.
     */
    private long column_type;

    public String column_name() {
        return column_name;
    }

    public void setColumnName(String columnName) {
        this.column_name = columnName;
    }

    public long column_type() {
        return column_type;
    }

    public void setColumnType(long columnType) {
        this.column_type = columnType;
    }

    public String keyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String md5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String srpId() {
        return srpId;
    }

    public void setSrpId(String srpId) {
        this.srpId = srpId;
    }
}
