/*
 * A list item whose only field of its own, blogjson, holds the community post; it has a getter but
 * no setter.
 */
package com.souyue.business.models;

import com.veldania.souyue.circle.model.CommunityItemData;
import com.veldania.souyue.module.listmodule.BaseListData;

/**
 * 商家动态：包着一条社区帖子
 */
public class BusinessDynamicCommunityItemData extends BaseListData {
    private CommunityItemData blogjson;

    public CommunityItemData getBlogjson() {
        return blogjson;
    }
}
