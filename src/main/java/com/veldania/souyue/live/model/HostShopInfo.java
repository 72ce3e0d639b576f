/*
 * A goods item a host sells, filled from JSON by field name and read through getters only; the
 * price is a String, so it is shown as given and not calculated with.
 */
package com.veldania.souyue.live.model;

/** A goods item the host sells in a live: name, price, picture and its page. */
public class HostShopInfo {
    private String goodName;
    private String goodPrice;
    private String goodImgSmall;
    private String goodUrl;

    public String getGoodName() {
        return goodName;
    }

    public String getGoodPrice() {
        return goodPrice;
    }

    public String getGoodImgSmall() {
        return goodImgSmall;
    }

    public String getGoodUrl() {
        return goodUrl;
    }
}
