/*
 * Only a holder for the nested circle item that ChildCircleListBean lists; the outer class has no
 * fields of its own.
 */
package com.veldania.souyue.activeshow.module;

public class MyCircleListBean {

    /** A circle offered to join: the user's subscription and the invoke that opens it (JSON). */
    public static class RecommendInterestListBean extends ThreeLineDescItem {
        private String srpId;
        private long interestId;
        private String category;
        private String keyword;
        private String invoke;
        private long sortNum;
        /**
         * hasSub is the only field with a setter, so the subscription flag alone can change after
         * parsing. It reads false when the reply omits it.
         */
        private boolean hasSub;

        public String getSrpId() {
            return srpId;
        }

        public long getInterestId() {
            return interestId;
        }

        public String getCategory() {
            return category;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getInvoke() {
            return invoke;
        }

        public long getSortNum() {
            return sortNum;
        }

        public boolean hasSub() {
            return hasSub;
        }

        public void setHasSub(boolean hasSub) {
            this.hasSub = hasSub;
        }
    }
}
