/*
 * Gson-filled list of Mine or reading-hub entries, each with an id, category, title and URL read
 * from JSON keys of the same names.
 */
package com.veldania.souyue.ydypt.module;

import java.util.ArrayList;

/** A list of Mine or reading-hub entries, as the server sends it (read by Gson). */
public class MineBean {
    /**
     * There is no initializer, so this is null when the JSON has no mineInfo key, and callers must
     * check it before iterating.
     */
    private ArrayList<MineInfo> mineInfo;

    public ArrayList<MineInfo> getMineInfo() {
        return mineInfo;
    }

    /** One entry: what it opens is chosen by its category. */
    public static class MineInfo {
        private String id;
        private String category;
        private String title;
        private String url;

        public String getId() {
            return id;
        }

        public String getCategory() {
            return category;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
