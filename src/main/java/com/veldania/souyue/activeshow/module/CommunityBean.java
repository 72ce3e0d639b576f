/*
 * Gson target for the community/list reply that MyCircleListActivity parses: two lists of the same
 * item type, the user's communities and the hot ones. Either list is null if its key is missing.
 */
package com.veldania.souyue.activeshow.module;

import java.util.List;

/** The user's communities and the hot ones. */
public class CommunityBean {
    private List<MyCommunityListBean> myCommunityList;
    private List<MyCommunityListBean> hotCommunityList;

    public List<MyCommunityListBean> getMyCommunityList() {
        return myCommunityList;
    }

    public List<MyCommunityListBean> getHotCommunityList() {
        return hotCommunityList;
    }

    /** A community; localType -1 marks the list's "add" item. */
    public static class MyCommunityListBean {
        private String srpId;
        private String keyword;
        private String logo;
        /**
         * When a hot community is clicked, MyCircleListActivity copies this into the BaseInvoke
         * type, along with srpId and keyword.
         */
        private int invokeType;
        private int mutuallyCount;
        private int localType;

        public String getSrpId() {
            return srpId;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getLogo() {
            return logo;
        }

        public int getInvokeType() {
            return invokeType;
        }

        public int getMutuallyCount() {
            return mutuallyCount;
        }

        /**
         * mutuallyCount and localType are the item's only setters, so only these two change after
         * parsing.
         */
        public void setMutuallyCount(int mutuallyCount) {
            this.mutuallyCount = mutuallyCount;
        }

        public int getLocalType() {
            return localType;
        }

        public void setLocalType(int localType) {
            this.localType = localType;
        }
    }
}
