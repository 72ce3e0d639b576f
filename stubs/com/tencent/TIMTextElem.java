package com.tencent;

/** Stand-in for the Tencent IM SDK's text element (a live-video IM SDK served by no registry). */
public class TIMTextElem {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
