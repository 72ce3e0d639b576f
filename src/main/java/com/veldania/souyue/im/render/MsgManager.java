/*
 * Renders call these methods with the message of the tapped row. A subclass must give the chat's
 * id and name and overrides only the handlers for the message types it reacts to.
 */
package com.veldania.souyue.im.render;

import com.veldania.souyue.module.ChatMsgEntity;

/**
 * The chat screen's side of the message rows: the chat, and what a tap on a message of each type
 * does. A type whose tap the screen does not handle does nothing.
 */
public abstract class MsgManager {

    /**
     * Abstract, so every chat screen must say which chat it shows.
     */
    public abstract long getChatId();

    public abstract String getChatName();

    public void onTextClick(ChatMsgEntity message) {
    }

    public void onGifClick(ChatMsgEntity message) {
    }

    public void onImageClick(ChatMsgEntity message) {
    }

    public void onShareClick(ChatMsgEntity message) {
    }

    public void onLinkClick(ChatMsgEntity message) {
    }

    public void onNewsClick(ChatMsgEntity message) {
    }

    public void onFileClick(ChatMsgEntity message) {
    }

    public void onVideoClick(ChatMsgEntity message) {
    }

    public void onVoiceDownload(ChatMsgEntity message) {
    }

    public void playVoice(ChatMsgEntity message, int length) {
    }

    public void onCardClick(ChatMsgEntity message) {
    }

    public void onMapClick(ChatMsgEntity message) {
    }

    public void onNoticeClick(ChatMsgEntity message) {
    }

    public void onCollectClick(ChatMsgEntity message) {
    }

    public void onRedPacketClick(ChatMsgEntity message) {
    }

    public void onPictureDownload(ChatMsgEntity message) {
    }

    /**
     * The url, orientation flag and minimum sizes come from the render and reach the subclass
     * unchanged.
     */
    public void showPicture(ChatMsgEntity message, String url, boolean vertical, int minWidth, int minHeight) {
    }
}
