/*
 * Renders a burn-after-reading image message as a tappable placeholder with a countdown figure,
 * and opens the viewer on tap. For a received message a tap asks IMChatActivity.updateWhisper for
 * a 30-unit countdown, unless the open state is 2, then sets the state to 1. For an own message a
 * 30-unit countdown starts only on the first tap, and the tap time is recorded in the message. The
 * message then goes to IMLookWhisperActivity for a result, so the context must be that chat
 * activity. bind shows the message's timer length and controls the countdown layout's visibility.
 */
package com.veldania.souyue.im.render;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.im.ac.IMChatActivity;
import com.veldania.souyue.im.ac.IMLookWhisperActivity;
import com.veldania.souyue.module.ChatMsgEntity;

import java.util.Calendar;

/**
 * 阅后即焚，图片消息
 */
public final class WhisperImageRender extends BaseMsgRender {

    private LinearLayout deleteLayout;

    /**
     * Shows the message's timer length as bare digits.
     */
    private TextView timeText;// 阅后即焚数字

    public WhisperImageRender(Context context, ChatAdapter<ChatMsgEntity> adapter, int type) {
        super(context, adapter, type);
    }

    @Override
    protected int getLeftLayoutRes() {
        return R.layout.msg_whisper_image_left_view;
    }

    @Override
    protected int getRightLayoutRes() {
        return R.layout.msg_whisper_image_right_view;
    }

    @Override
    public void setListeners() {
        super.setListeners();
        ViewHolderUtils.get(itemView, R.id.ll_msg_whisper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 阅后即焚
                if (!adapter.isEditMode()) {
                    if (message.isComMsg()) {
                        // Open state 2 leaves the countdown as it is; any other state starts it at
                        // 30.
                        if (message.getIsReceiveDetailOpen() == 2) {
                            long timerLength = message.getTimerLength();
                        } else {
                            ((IMChatActivity) context).updateWhisper(message, 30L);
                        }
                        // Every tap on a received message leaves it in open state 1, whichever
                        // branch ran.
                        message.setIsReceiveDetailOpen(1);
                    } else {

                        // All three conditions hold only before the first tap. Setting the
                        // timestamp and a length of 30 makes later taps go straight to the viewer
                        // without restarting the countdown.
                        if (message.getTimerLength() == 0 && !message.isWhisperDelete() && message.getWhisperTimestamp() == 0) {
                            long currentTime = Calendar.getInstance().getTimeInMillis();
                            message.setWhisperTimestamp(currentTime);
                            message.setTimerLength(30L);
                            ((IMChatActivity) context).updateWhisper(message, 30L);
                        }
                    }
                    Intent lookWhisperIntent = new Intent(context, IMLookWhisperActivity.class);
                    // The message entity travels as an extra. 7 is the request code the chat
                    // activity receives with the viewer's result.
                    lookWhisperIntent.putExtra("chatMsgEntity", message);
                    ((Activity) context).startActivityForResult(lookWhisperIntent, 7);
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
    }

    @Override
    public void bind(int position) {
        super.bind(position);
        deleteLayout = (LinearLayout) ViewHolderUtils.get(itemView, R.id.whisper_deletelayout);
        timeText = (TextView) ViewHolderUtils.get(itemView, R.id.im_whisper_time_tv);
        // A positive timer makes the countdown layout visible. Received messages show the figure
        // only once opened (state not 0); own messages always show it. Example: timer 30 on an
        // unopened received message gives a visible layout with the figure INVISIBLE, so the
        // figure keeps its space.
        if (message.getTimerLength() > 0) {
            deleteLayout.setVisibility(View.VISIBLE);
            if (message.isComMsg()) {
                if (message.getIsReceiveDetailOpen() != 0) {
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText("" + message.getTimerLength());
                } else {
                    timeText.setVisibility(View.INVISIBLE);
                }
            } else {// 本人消息
                timeText.setVisibility(View.VISIBLE);
                timeText.setText("" + message.getTimerLength());
            }
        } else {
            //隐藏阅后即焚
            // 判断阅后是否被删除了
            if (!message.isWhisperDelete()) {
                // With no timer, the layout is hidden unless the message is marked deleted, in
                // which case its visibility is left as earlier set.
                deleteLayout.setVisibility(View.INVISIBLE);
            }
        }
    }
}
