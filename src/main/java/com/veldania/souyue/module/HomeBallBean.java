/*
 * Describes one home ball, and through isEnable decides whether a server category is one this
 * build can show. The constants name the categories. CATEGORIES lists those names plus
 * "masternews", and isEnable checks a category against that array. The instance fields have
 * getters only, so their values come from deserialization.
 */
package com.veldania.souyue.module;

/**
 * One "ball" of the home tab (or of a mixed module): a page that is either a web page (SPECIAL,
 * OTHERWEB) or a list of items of its category. Read by Gson from the server's ball list.
 */
public class HomeBallBean {
    public static final String SPECIAL_TOPIE = "special_topic";
    public static final String SPECIAL = "special";
    public static final String OTHERWEB = "otherweb";
    public static final String HEADLINE = "headline";
    public static final String RECOMMEND = "recommend";
    public static final String INTEREST = "interest";
    public static final String SRP = "srp";
    /**
     * Order does not matter, because isEnable returns on the first exact match.
     */
    private static final String[] CATEGORIES = {SPECIAL_TOPIE, SPECIAL, OTHERWEB, HEADLINE, RECOMMEND, INTEREST, SRP,
            "masternews"};

    private long id;
    private String title;
    private String category;
    private String url;
    private String keyword;
    private String srpId;
    private String sy_channel;

    /** Whether this build shows a ball of the category (its ball bar stays visible). */
    public static boolean isEnable(String category) {
        // The match is exact and case-sensitive. A null category returns false because
        // known.equals(null) is false. For example, "Headline" or null gives false, and
        // "masternews" gives true.
        for (String known : CATEGORIES) {
            if (known.equals(category)) {
                return true;
            }
        }
        return false;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getUrl() {
        return url;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getSrpId() {
        return srpId;
    }

    public String getSy_channel() {
        return sy_channel;
    }
}
