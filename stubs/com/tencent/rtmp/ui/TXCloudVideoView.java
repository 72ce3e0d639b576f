package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Tencent LiteAV video view (a live-video SDK served by no registry as a plain
 * jar): a plain view that draws no video and only keeps the URL of the stream pushed or played on it.
 */
public class TXCloudVideoView extends FrameLayout {
    /**
     * Shows no video, unlike the LiteAV view; only the URL is kept.
     */
    private String streamUrl;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }
}
