/*
 * Gson target for the circle-category list, where each entry holds a category id and a name. A
 * reply without interestCategoryList leaves the getter returning null.
 */
package com.veldania.souyue.activeshow.module;

import java.util.List;

/** The circle categories (reply 13122). */
public class AddCircleListBean {
    private List<InterestCategoryListBean> interestCategoryList;

    public List<InterestCategoryListBean> getInterestCategoryList() {
        return interestCategoryList;
    }

    public static class InterestCategoryListBean {
        private long categoryId;
        private String name;

        public long getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }
    }
}
