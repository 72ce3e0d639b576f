/*
 * Positive-button handler for the error-3008 dialog in RedPacketMsgRender; its onClick adds
 * nothing beyond the dialog's own dismissal.
 */
package com.veldania.souyue.im.render;

import android.content.DialogInterface;

final class DialogConfirmListener implements DialogInterface.OnClickListener {

    final RedPacketMsgRender render;

    DialogConfirmListener(RedPacketMsgRender redPacketMsgRender) {
        this.render = redPacketMsgRender;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
