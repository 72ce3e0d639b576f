/*
 * Full-screen player for a chat video. invoke puts the URL in the "video_url" extra, and onCreate
 * makes a VideoView the whole content, loads that URL and starts playing at once.
 */
package com.veldania.souyue.videorecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/** Plays a chat's short video full screen. */
public class PlayChatVideoActivity extends Activity {

    /**
     * The intent gets no new-task flag, so context should be an Activity.
     */
    public static void invoke(Context context, String videoUrl, String photoUrl) {
        Intent intent = new Intent(context, PlayChatVideoActivity.class);
        intent.putExtra("video_url", videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        setContentView(video);
        video.setVideoURI(Uri.parse(getIntent().getStringExtra("video_url")));
        video.start();
    }
}
