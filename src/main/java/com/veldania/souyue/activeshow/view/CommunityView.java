/*
 * The contract between a circle's feed page and the code that loads it. The loader switches the
 * page between error, content and network-status states, fills its adapter, and reaches its
 * refresh bar and DragTopLayout. loadDataMore takes the last index and the next time as its paging
 * cursor.
 */
package com.veldania.souyue.activeshow.view;

import android.view.View;

import com.veldania.souyue.adapter.baselistadapter.MixedListAdapter;

/** A page showing a circle's community feed, as its loader drives it. */
public interface CommunityView {
    void showError();

    void showContent();

    void showNetworkStatus();

    /** The last page has arrived. */
    void onLoadComplete();

    MixedListAdapter getAdapter();

    View getRefreshProgressBar();

    DragTopLayout getCommunityContent();

    void loadDataMore(long lastIndex, String nextTime);
}
