/*
 * Dialog click handler for subscribing: it closes the dialog first, then either opens the interest
 * through Navigator or subscribes to it.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

import com.veldania.souyue.utils.Navigator;
import com.veldania.souyue.utils.UserManager;

final class SubscribeDialogClickListener implements DialogInterface.OnClickListener {
    final DetailActivity activity;

    SubscribeDialogClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        // Navigation happens only when subscribeType is 0 and subscribeFlag is "1"; otherwise
        // interestId is sent as a string to subscribe. subscribeFlag must be non-null here.
        if (this.activity.subscribeType == 0 && this.activity.subscribeFlag.equals("1")) {
            Navigator.open(this.activity, this.activity.interestId, 0);
        } else {
            DetailActivity.subscribe(this.activity, UserManager.getInstance().getToken(), this.activity.interestId + "", "other.subscribe.menu");
        }
    }
}
