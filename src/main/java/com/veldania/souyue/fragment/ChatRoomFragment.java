/*
 * Builds an SRPFragment from a search result item by copying its keyword and srpId. With no
 * navigation bar, those two fields become the search parameters.
 */
package com.veldania.souyue.fragment;

import android.annotation.SuppressLint;

import com.veldania.souyue.module.SearchResultItem;

/** The channel page of the category "聊天室": the circle's results, named by the item. */
@SuppressLint("ValidFragment")
public class ChatRoomFragment extends SRPFragment {

    /**
     * context is not set here; onAttach fills it in.
     */
    public ChatRoomFragment(SearchResultItem item) {
        keyword = item.keyword();
        srpId = item.srpId();
    }
}
