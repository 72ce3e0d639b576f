/*
 * Shows a card for one member in a Dialog that is built on the first show and reused afterwards.
 * show clears the follow text, fills in the name and avatar through updateMember, then shows the
 * dialog. setFollow fills in the follow text later, once the follow state is known. updateMember
 * posts its work to the UI thread of the activity kept from the first show, so show must run
 * before updateMember or setFollow.
 */
package com.veldania.souyue.live.views.customviews;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.facebook.drawee.view.f_2;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.MemberInfo;

/** A live room's card of a watcher or the host: avatar, nickname and whether the user follows them. */
public final class UserInfoDialog {
    private Activity activity;
    private Dialog dialog;

    public void show(Activity activity, MemberInfo member) {
        if (dialog == null) {
            this.activity = activity;
            dialog = new Dialog(activity, R.style.live_dialog_style);
            dialog.setContentView(R.layout.dialog_live_user_info);
        }
        ((TextView) dialog.findViewById(R.id.live_user_follow)).setText("");
        // The follow text is cleared before this call, so the previous member's follow state does
        // not stay on the card until setFollow runs.
        updateMember(member);
        dialog.show();
    }

    /** Shows the member's nickname and avatar (on the main thread, whichever thread asks). */
    public void updateMember(final MemberInfo member) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView) dialog.findViewById(R.id.live_user_name)).setText(member.getNickname());
                ((ZSImageView) dialog.findViewById(R.id.iv_member_icon)).a(member.getUserImage(),
                        f_2.c(activity, R.drawable.default_head));
            }
        });
    }

    /** 1: the user follows the member. */
    public void setFollow(int isFollow) {
        ((TextView) dialog.findViewById(R.id.live_user_follow)).setText(isFollow == 1 ? R.string.live_followed : R.string.live_not_followed);
    }
}
