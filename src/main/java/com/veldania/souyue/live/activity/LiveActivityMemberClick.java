/*
 * Click handler for the member list. It makes the tapped member the activity's selection and, when
 * the network allows, opens the user-info dialog and asks for that user's follow state.
 */
package com.veldania.souyue.live.activity;

import android.view.View;

import com.veldania.souyue.live.model.MemberInfo;
import com.veldania.souyue.live.utils.LiveUtils;

import ui.MemberAdapter;

final class LiveActivityMemberClick implements MemberAdapter.OnMemberClickListener {
    final LiveActivity activity;

    LiveActivityMemberClick(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMemberClick(View v, MemberInfo item) {
        // The selection is stored even when no dialog follows.
        this.activity.selectedMember = item;
        // The dialog opens, and the user's details are requested, only for a non-null member while
        // the network is available.
        if (this.activity.selectedMember != null && LiveUtils.isNetworkAvailable(this.activity)) {
            this.activity.userInfoDialog.show(this.activity, this.activity.selectedMember);
            // Unlike a chat tap, the item passed in is stored and shown as it is, with no avatar
            // lookup.
            LiveActivity.requestFollowState(this.activity, this.activity.selectedMember.getUserId());
        }
    }
}
