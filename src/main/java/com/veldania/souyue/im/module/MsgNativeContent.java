/*
 * Holder with getters only; no constructor or setter here assigns its three fields.
 */
package com.veldania.souyue.im.module;

/** A red packet message's text: the packet's id, the wish (Base64) and the kind of money. */
public class MsgNativeContent {
    private String openId;
    private String text;
    private String payType;

    public String getOpenId() {
        return openId;
    }

    public String getText() {
        return text;
    }

    public String getPayType() {
        return payType;
    }
}
