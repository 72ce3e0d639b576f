/*
 * Gson target for one page of circles. When the reply omits them, hasMore stays false and the list
 * stays null.
 */
package com.veldania.souyue.activeshow.module;

import java.util.List;

/** A page of a category's circles (replies 13123, 13124). */
public class ChildCircleListBean {
    private List<MyCircleListBean.RecommendInterestListBean> interestList;
    private boolean hasMore;

    public List<MyCircleListBean.RecommendInterestListBean> getInterestList() {
        return interestList;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
