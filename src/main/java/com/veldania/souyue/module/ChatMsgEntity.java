/*
 * Carries one chat message between storage and the chat screen: the sender, the kind of message,
 * its content, media size and timing values, and screen flags such as edit mode and the unread
 * line. chatId and status are public fields read and written directly, while every other field
 * goes through accessors. isSending and isSendFailed read status and setIsRead writes it, so a
 * read mark and the sending state share one field. Because the class is Serializable, serializing
 * it writes all its fields, public and private alike.
 */
package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * One chat message as the chat screen shows it; the IM store's message rows have the same field
 * names. status: 0 sending, 1 sent, 2 failed; a red packet 4 opened, 5 failed to open.
 */
public class ChatMsgEntity implements Serializable {
    public long chatId;
    /**
     * This is the field that isSending, isSendFailed and setIsRead all use. With the codes above,
     * 1 (sent) counts as neither sending nor failed.
     */
    public int status;
    private long id;
    private int chatType;
    private long sendId;
    private String nickname;
    private String iconUrl;
    private int type;
    private String text;
    private long date;
    private String retry;
    private String url;
    private int voiceLength;
    private boolean vertical;
    private int minWidth;
    private int minHeight;
    private boolean comMsg;
    private boolean edit;
    private boolean showUnreadLine;
    private int isReceiveDetailOpen;
    private long timerLength;
    private boolean whisperDelete;
    private long whisperTimestamp;

    public long getId() {
        return id;
    }

    public int getChatType() {
        return chatType;
    }

    public long getSendId() {
        return sendId;
    }

    public void setSendId(long sendId) {
        this.sendId = sendId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getDate() {
        return date;
    }

    public String getRetry() {
        return retry;
    }

    public boolean isSending() {
        // Only 0 counts as sending, so the red packet values 4 and 5 read as not sending.
        return status == 0;
    }

    public boolean isSendFailed() {
        return status == 2;
    }

    /**
     * Overwrites status, which also changes what isSending and isSendFailed report; for example,
     * passing 2 makes isSendFailed true.
     */
    public void setIsRead(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    public boolean isVertical() {
        return vertical;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public boolean isComMsg() {
        return comMsg;
    }

    public void setComMsg(boolean comMsg) {
        this.comMsg = comMsg;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isShowUnreadLine() {
        return showUnreadLine;
    }

    public int getIsReceiveDetailOpen() {
        return isReceiveDetailOpen;
    }

    public void setIsReceiveDetailOpen(int isReceiveDetailOpen) {
        this.isReceiveDetailOpen = isReceiveDetailOpen;
    }

    public long getTimerLength() {
        return timerLength;
    }

    public void setTimerLength(long timerLength) {
        this.timerLength = timerLength;
    }

    public boolean isWhisperDelete() {
        return whisperDelete;
    }

    public void setWhisperDelete(boolean whisperDelete) {
        this.whisperDelete = whisperDelete;
    }

    public long getWhisperTimestamp() {
        return whisperTimestamp;
    }

    public void setWhisperTimestamp(long whisperTimestamp) {
        this.whisperTimestamp = whisperTimestamp;
    }
}
