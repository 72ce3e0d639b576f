/*
 * Runnable that adds the current user to the activity's member list: it announces the user's own
 * join and puts a MemberInfo for them into memberAdapter.
 */
package com.veldania.souyue.live.activity;

import com.veldania.souyue.live.model.MemberInfo;
import com.veldania.souyue.live.model.MySelfInfo;

final class LiveActivitySelfJoinTask implements Runnable {
    final LiveActivity activity;

    LiveActivitySelfJoinTask(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Builds a member entry for the current user from the MySelfInfo singleton.
        MemberInfo self = new MemberInfo(MySelfInfo.getInstance().getId(), MySelfInfo.getInstance().getNickname(),
                MySelfInfo.getInstance().getAvatar());
        // Without a user ID nothing is announced or added to the list.
        if (self.getUserId() != null) {
            // The join is announced before the member is added to the adapter.
            this.activity.showMemberJoin(self.getUserId(), self.getNickname(), true);
            this.activity.memberAdapter.addMember(self);
            // Jumps to the first position only while the list is scrolling.
            if (!this.activity.isScrollIdle) {
                this.activity.memberListView.scrollToPosition(0);
            }
        }
    }
}
