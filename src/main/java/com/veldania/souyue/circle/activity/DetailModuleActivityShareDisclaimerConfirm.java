/*
 * Dialog click listener that ignores which button fired and always shares through
 * shareContentNoDialog. The ShareContent2 is fixed when the listener is built, so each dialog that
 * shares different content needs its own instance.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

import sharecontent.ShareContent2;

/**
 * Keeps the share content given when the dialog was built and passes it to shareContentNoDialog on click.
 */
final class DetailModuleActivityShareDisclaimerConfirm implements DialogInterface.OnClickListener {
    final DetailModuleActivity activity;
    final ShareContent2 content;

    DetailModuleActivityShareDisclaimerConfirm(DetailModuleActivity activity, ShareContent2 shareContent2) {
        this.activity = activity;
        this.content = shareContent2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DetailModuleActivity.shareContentNoDialog(this.activity, this.content);
    }
}
