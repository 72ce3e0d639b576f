/*
 * On click, asks httpManager to send using the current token, the activity's targetKeyword and
 * targetId, and the activity itself. It then closes the more dialog without waiting for a result.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

final class SendClickListener implements View.OnClickListener {
    final DetailActivity activity;

    SendClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.httpManager.send(200, UserManager.getInstance().getToken(), 0, "", this.activity.targetKeyword, this.activity.targetId, this.activity);
        this.activity.moreDialog.dismiss();
    }
}
