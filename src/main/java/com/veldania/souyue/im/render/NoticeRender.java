/*
 * Render for kind 6 in ChatAdapter. bind calls the base bind before putting the message text into
 * the notice TextView. The two layout methods choose the layout for others' and own notices.
 */
package com.veldania.souyue.im.render;

import android.content.Context;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.module.ChatMsgEntity;

/** A notice in the chat (type 1001, a revoked message): its text, centred. */
public final class NoticeRender extends BaseMsgRender {

    public NoticeRender(Context context, ChatAdapter<ChatMsgEntity> adapter, int type) {
        super(context, adapter, type);
    }

    @Override
    public void bind(int position) {
        super.bind(position);
        ((TextView) ViewHolderUtils.get(itemView, R.id.tv_sysmsg)).setText(message.getText());
    }

    @Override
    protected int getLeftLayoutRes() {
        return R.layout.msg_update_left_view;
    }

    @Override
    protected int getRightLayoutRes() {
        return R.layout.msg_update_right_view;
    }
}
