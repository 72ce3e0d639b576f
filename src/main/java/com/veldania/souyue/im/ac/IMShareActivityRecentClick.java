/*
 * Item click listener for the recent chats list. It converts the tapped list position to an index
 * in recentAdapter and looks up the MessageRecent there. For that chat's type and id it starts
 * every share action the activity's state calls for: sending shareContent directly, sending the
 * group card, and opening the confirm route that matches shareType and shareData. This listener
 * only reads the activity's state and never changes it.
 */
package com.veldania.souyue.im.ac;

import android.view.View;
import android.widget.AdapterView;

import com.tuita.sdk.im.db.module.MessageRecent;

final class IMShareActivityRecentClick implements AdapterView.OnItemClickListener {
    /**
     * Source of the list, the adapter and all share state read on each tap.
     */
    final IMShareActivity activity;

    IMShareActivityRecentClick(IMShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header rows. Subtracting them gives the adapter index, and a
        // negative result means a header was tapped.
        position -= this.activity.recentListView.getHeaderViewsCount();
        // For example, with one header row, tapping list position 3 reads adapter item 2, and
        // tapping position 0 does nothing.
        if (position >= 0) {
            MessageRecent recent = this.activity.recentAdapter.getRecent(position);
            // The checks below are independent ifs, so one tap can trigger the shareContent send,
            // the group card send and a shareType send together.
            if ((recent != null) && (this.activity.shareContent != null)) {
                // sendToRecent receives the whole MessageRecent rather than its chat type and id.
                IMShareActivity.sendToRecent(this.activity, this.activity.shareContent, recent);
            }
            // Chat type 0 sends the group card through confirmGroupCard, and any other type sends it
            // to the group.
            if ((!this.activity.noGroupCard) && (this.activity.groupCard != null)) {
                if (recent.getChat_type() == 0) {
                    IMShareActivity.confirmGroupCard(this.activity, recent.getChat_type(),
                            recent.getChat_id());
                } else {
                    this.activity.sendGroupCardToGroup(recent.getChat_type(), recent.getChat_id());
                }
            }
            // shareType 0 with webInvokeType 0 has its own path. shareType 0 with any other
            // webInvokeType falls into the 101 check below.
            if ((this.activity.shareType == 0) && (this.activity.webInvokeType == 0)) {
                // This route calls confirmPost and skips every check in the else block, including
                // the shareData one.
                IMShareActivity.confirmPost(this.activity, recent.getChat_type(), recent.getChat_id());
            } else {
                // The shareType checks in this block are separate ifs, but each compares against
                // different values, so at most one of them matches.
                if ((this.activity.shareType == 101) || (this.activity.shareType == 0)) {
                    IMShareActivity.confirmCircleShare(this.activity, recent.getChat_type(),
                            recent.getChat_id());
                }
                if (this.activity.shareType == 102) {
                    IMShareActivity.confirmNewsShare(this.activity, recent.getChat_type(),
                            recent.getChat_id());
                }
                if (this.activity.shareType == 103) {
                    IMShareActivity.confirmLiveShare(this.activity, recent.getChat_type(),
                            recent.getChat_id());
                }
                if (this.activity.shareType == 106) {
                    // 106 and 107 use the same call and differ only in the final flag.
                    IMShareActivity.confirmFlaggedShareInfo(this.activity, recent.getChat_type(),
                            recent.getChat_id(), false);
                }
                if (this.activity.shareType == 107) {
                    IMShareActivity.confirmFlaggedShareInfo(this.activity, recent.getChat_type(),
                            recent.getChat_id(),
                            true);
                }
                if (this.activity.shareType == 105) {
                    IMShareActivity.confirmLiveReviewShare(this.activity, recent.getChat_type(),
                            recent.getChat_id());
                }
                // 108 and 104 open their own confirm routes here, while the group picker sends
                // these values to its fallback route.
                if (this.activity.shareType == 108) {
                    IMShareActivity.confirmShareInfo(this.activity, recent.getChat_type(),
                            recent.getChat_id());
                }
                if (this.activity.shareType == 104) {
                    IMShareActivity.confirmShareType104(this.activity, recent.getChat_type(),
                            recent.getChat_id());
                }
                // Runs whenever shareData is set, in addition to any shareType match above.
                if (this.activity.shareData != null) {
                    IMShareActivity.confirmShareData(this.activity, recent.getChat_type(),
                            recent.getChat_id());
                }
            }
        }
    }
}
