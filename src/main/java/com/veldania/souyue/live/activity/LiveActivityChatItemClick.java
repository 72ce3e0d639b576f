/*
 * Handles a tap on a chat row by building a fresh selected member from the message's sender,
 * filling in an avatar, and opening the activity's user-info dialog for that member. The host's
 * avatar is set at once. For anyone else, a Runnable posted to the activity's handler searches
 * memberAdapter and pushes each match into the already shown dialog through updateMember. All the
 * state it touches lives on the shared LiveActivity: selectedMember, chatAdapter, memberAdapter,
 * handler and userInfoDialog.
 */
package com.veldania.souyue.live.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veldania.souyue.live.model.ChatEntity;
import com.veldania.souyue.live.model.CurLiveInfo;
import com.veldania.souyue.live.model.MemberInfo;
import com.veldania.souyue.live.utils.LiveUtils;

final class LiveActivityChatItemClick implements AdapterView.OnItemClickListener {
    final LiveActivity activity;

    LiveActivityChatItemClick(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The previous selection is replaced with a blank member before the row is checked.
        this.activity.selectedMember = new MemberInfo();
        // getItem may return null for this position; the tap then only leaves the blank selection
        // in place.
        ChatEntity chatEntity = this.activity.chatAdapter.getItem(position);
        if (chatEntity != null && LiveUtils.isNetworkAvailable(this.activity)) {
            this.activity.selectedMember.setNickname(chatEntity.getSenderName());
            // The sender's ID becomes the member's user ID, and both the host check and the later
            // lookup compare against it.
            this.activity.selectedMember.setUserId(chatEntity.getId());
            // getHostID() must be non-null here. The host's avatar comes straight from
            // CurLiveInfo; other senders need a lookup.
            if (CurLiveInfo.getHostID().equals(chatEntity.getId())) {
                this.activity.selectedMember.setUserImage(CurLiveInfo.getHostAvator());
            } else {
                // look up the sender's avatar among the current members, on the main thread after show
                this.activity.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // selectedMember is read when the Runnable runs, not when it was posted,
                        // so a newer tap in between makes the loop compare against the newer
                        // selection.
                        for (int i = 0; i < LiveActivityChatItemClick.this.activity.memberAdapter.getItemCount(); i++) {
                            MemberInfo info = LiveActivityChatItemClick.this.activity.memberAdapter.getMember(i);
                            // Every member with a matching ID updates the selection, not just the
                            // first.
                            if (info.getUserId().equals(LiveActivityChatItemClick.this.activity.selectedMember.getUserId())) {
                                LiveActivityChatItemClick.this.activity.selectedMember.setUserImage(info.getUserImage());
                                LiveActivityChatItemClick.this.activity.userInfoDialog.updateMember(LiveActivityChatItemClick.this.activity.selectedMember);
                            }
                        }
                    }
                });
            }
            // A sender with an empty ID opens no dialog.
            if (!TextUtils.isEmpty(this.activity.selectedMember.getUserId())) {
                this.activity.userInfoDialog.show(this.activity, this.activity.selectedMember);
                // The follow state is asked for with the chat entity's ID, which is the same value
                // set as the member's user ID above.
                LiveActivity.requestFollowState(this.activity, chatEntity.getId());
            }
        }
    }
}
