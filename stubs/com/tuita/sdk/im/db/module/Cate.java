package com.tuita.sdk.im.db.module;

/** Stand-in for the tuita IM SDK's service-account category row (the maker's own SDK, not served). */
public class Cate {
    private String cate_name;

    public String getCate_name() {
        return cate_name;
    }
}
