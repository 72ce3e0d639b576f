/*
 * Interprets a click that a web page reports, where category selects the action. The star flags
 * are plain fields that stay false until init() runs, so a caller must call init() after parsing.
 * isMallPay, isContinuePay and isReturnMall instead compare category on every call.
 */
package com.veldania.souyue.module;

/**
 * A click that a web page reports through the JS bridge, read by Gson from the page's JSON. init()
 * sets the flags that its category stands for.
 */
public class JSClick {
    private String category;
    private String url;
    private String id;
    private String srp_id;
    private String starId;
    private String starUserId;
    public boolean isStar;
    public boolean isStarSearch;

    /**
     * A null or unknown category leaves both flags false. Calling init again recomputes both flags
     * from the current category.
     */
    public void init() {
        isStar = "star".equals(category);
        isStarSearch = "starSearch".equals(category);
    }

    public String getCategory() {
        return category;
    }

    public String category() {
        return category;
    }

    public String url() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getSrp_id() {
        return srp_id;
    }

    public String getStarId() {
        return starId;
    }

    public String getStarUserId() {
        return starUserId;
    }

    public boolean isMallPay() {
        return "mallPay".equals(category);
    }

    public boolean isContinuePay() {
        return "continuePay".equals(category);
    }

    public boolean isReturnMall() {
        return "returnMall".equals(category);
    }
}
