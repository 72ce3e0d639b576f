/*
 * Holds the goods attached to a post: title, market price and thumbnail. All three are read-only
 * strings.
 */
package com.souyue.platform.module;

/**
 * 帖子带的商品
 */
public class GoodsInfo {
    private String title;
    private String marketprice;
    private String thumb;

    public String getTitle() {
        return title;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public String getThumb() {
        return thumb;
    }
}
