/*
 * Data holder that Gson fills from the cloud configuration JSON. JSON keys map to the private
 * fields by name, so renaming a field stops it from being read.
 */
package com.veldania.souyue.ydypt.module;

import java.util.ArrayList;

/** The cloud UI configuration: the home title items and the bottom tab bar. Read by Gson. */
public class CloudingConfigBean {
    /**
     * Both lists start empty, so the getters return an empty list rather than null when the JSON
     * has no such key.
     */
    private ArrayList<CloudingTab> titleList = new ArrayList<CloudingTab>();
    private ArrayList<CloudingTab> tabBarList = new ArrayList<CloudingTab>();

    public ArrayList<CloudingTab> getTitleList() {
        return titleList;
    }

    public ArrayList<CloudingTab> getTabBarList() {
        return tabBarList;
    }

    public static class CloudingTab {
        private String tabName;
        private String tabType;
        private String tabImage;
        private String tabUUID;
        private String tabUrl;
        private String interest_srpId;
        private String interest_keyword;
        private String widget_md5;

        /**
         * Kept so that Gson can build instances through a no-argument constructor.
         */
        public CloudingTab() {
        }

        /** An interest tab for one circle, e.g. a circle opened outside the tab bar. */
        public CloudingTab(String interestSrpId, String interestKeyword, String widgetMd5) {
            this.interest_srpId = interestSrpId;
            this.interest_keyword = interestKeyword;
            this.widget_md5 = widgetMd5;
        }

        public String getTabName() {
            return tabName;
        }

        public String getTabType() {
            return tabType;
        }

        public String getTabImage() {
            return tabImage;
        }

        public String getTabUUID() {
            return tabUUID;
        }

        public String getTabUrl() {
            return tabUrl;
        }

        public String getInterest_srpId() {
            return interest_srpId;
        }

        public String getInterest_keyword() {
            return interest_keyword;
        }

        public String getWidget_md5() {
            return widget_md5;
        }
    }
}
