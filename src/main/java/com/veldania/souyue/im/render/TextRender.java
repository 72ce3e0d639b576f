/*
 * Renders plain-text chat messages with clickable links, and opens a chat menu for the message on
 * double tap. bind displays type 0 text directly. It rewrites type 21 messages in place into type
 * 0, so later binds take the plain path. The click handler counts taps. A timer clears the count
 * 500 ms after the first tap, and a second tap within 500 ms shows the menu. In edit mode taps
 * toggle selection instead, and a long press opens the base menu outside edit mode.
 */
package com.veldania.souyue.im.render;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.module.ChatMsgEntity;

import java.util.Timer;
import java.util.TimerTask;

import dialog.ChatMenu;

/**
 * 文本消息
 */
public final class TextRender extends BaseMsgRender {

    private TextView textView;

    /**
     * This is the double-tap state. The click handler writes clickCount, and so does the reset
     * timer, through the UI thread.
     */
    private int clickCount;

    /**
     * These hold only the low 32 bits of the clock. The int subtraction below still yields the
     * true gap, because the wraparound cancels out for gaps under about 24 days.
     */
    private int firstClickTime;

    private int secondClickTime;

    public TextRender(Context context, ChatAdapter<ChatMsgEntity> adapter, int type) {
        super(context, adapter, type);
    }

    @Override
    public void setListeners() {
        super.setListeners();
        ViewHolderUtils.get(itemView, R.id.tv_chatcontent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adapter.isEditMode()) {
                    // Example: a tap at t=0 sets the count to 1 and starts the reset timer. A tap
                    // at t=300 makes it 2 with a gap of 300, under 500, so the menu opens and all
                    // three fields reset. A tap at t=600 arrives after the timer's reset and
                    // counts as a new first tap.
                    clickCount++;
                    if (clickCount == 1) {
                        firstClickTime = (int) System.currentTimeMillis();
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The reset is posted to the item view so clickCount is written on
                                // the UI thread, as the click handler writes it. Each first tap
                                // starts its own Timer.
                                itemView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        clickCount = 0;
                                    }
                                });
                            }
                        }, 500L);
                    } else if (clickCount == 2) {
                        secondClickTime = (int) System.currentTimeMillis();
                        // With a gap of 500 or more, nothing opens and the count stays at 2 until
                        // the timer clears it. Further taps in that window raise it past 2 and
                        // match neither branch.
                        if (secondClickTime - firstClickTime < 500) {
                            ChatMenu.ChatMenuBuilder chatbuilder = new ChatMenu.ChatMenuBuilder(
                                    context);
                            chatbuilder.setMessage(message);
                            chatbuilder.build().show();
                            clickCount = 0;
                            firstClickTime = 0;
                            secondClickTime = 0;
                        }
                    }
                } else {
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        message.setEdit(false);
                        checkBox.setBackgroundResource(R.drawable.im_chat_checkbox);
                    } else {
                        message.setEdit(true);
                        checkBox.setChecked(true);
                        checkBox.setBackgroundResource(R.drawable.im_chat_checkbox_selected);
                    }
                }
            }
        });
        // 长按事件监听
        ViewHolderUtils.get(itemView, R.id.tv_chatcontent).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!adapter.isEditMode()) {
                    // Text messages pass true as the first flag of the base long-press menu; the
                    // short-video render passes false.
                    showLongClickMenu(true, false);
                }
                return true;
            }
        });
    }

    @Override
    public void bind(final int position) {
        super.bind(position);
        textView = (TextView) ViewHolderUtils.get(itemView, R.id.tv_chatcontent);
        switch (message.getType()) {
            case 0:
                textView.setText(MsgUtils.buildMessageText(context, message));
                if (!adapter.isEditMode()) {
                    // Link movement is set only when the adapter is not in edit mode.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                break;
            case 21:
                String text = MsgUtils.buildShowText(context, message);
                // The message object is changed in place: its text becomes the display text from
                // buildShowText and its type becomes 0. Later binds therefore take case 0, which
                // also enables link movement.
                message.setType(0);
                message.setText(text);
                textView.setText(MsgUtils.buildMessageText(context, message));
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLeftLayoutRes() {
        return R.layout.msg_text_left_view;
    }

    @Override
    protected int getRightLayoutRes() {
        return R.layout.msg_text_right_view;
    }
}
