/*
 * A default item with a play button that tracks an in-list play session by clock alone. startPlay
 * notes the start time, pausePlay folds the elapsed time into playedMillis, and getProgress adds
 * any running span. onClick tells the listener the position and this render before starting.
 * bindData drops the play state when the row is bound to another position.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.R;

/**
 * 视频 item：点播放键在列表中播放，同一时间只播一个
 */
public class VideoItemRender extends DefaultRender implements MediaRender {
    private TextView playView;
    private int position;
    private boolean playing;
    /**
     * playedMillis is the time played up to the last pause. startedAt is the elapsedRealtime of
     * the current start and counts only while playing.
     */
    private long playedMillis;
    private long startedAt;

    public VideoItemRender(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
    }

    @Override
    public View createView() {
        // The base builds the default view first, and the play button is then found inside that
        // same tree.
        super.createView();
        playView = (TextView) view.findViewById(R.id.video_play);
        playView.setVisibility(View.VISIBLE);
        playView.setOnClickListener(this);
        return view;
    }

    @Override
    public void bindData(int position) {
        // A row bound to a different position drops its play state, whether running or paused, so
        // progress never carries over to another item. Binding the same position again keeps it.
        if (this.position != position && (playing || playedMillis > 0)) {
            stopPlay();
        }
        this.position = position;
        super.bindData(position);
    }

    @Override
    public void onClick(View v) {
        if (v != playView || listener == null) {
            return;
        }
        if (playing) {
            pausePlay();
            listener.setPlaying(false);
        } else {
            // The listener checks and records the position and this render before playback starts,
            // then learns it is playing.
            listener.checkPlayPosition(position);
            listener.setPlayPosition(position);
            listener.setMediaRender(this);
            startPlay();
            listener.setPlaying(true);
        }
    }

    @Override
    public void startPlay() {
        // Calling startPlay while playing does nothing, so startedAt is not reset.
        if (!playing) {
            playing = true;
            startedAt = SystemClock.elapsedRealtime();
            playView.setText(R.string.video_pause);
        }
    }

    @Override
    public void pausePlay() {
        if (playing) {
            // Progress is read before playing is cleared, so it still includes the running span.
            // For example, 5000 ms played earlier, a start at 10000 and a pause at 12000 give
            // 7000.
            playedMillis = getProgress();
            playing = false;
            playView.setText(R.string.video_play);
        }
    }

    @Override
    public void stopPlay() {
        // Unlike pause, stop resets progress to zero and runs whether or not anything was playing.
        playing = false;
        playedMillis = 0;
        playView.setText(R.string.video_play);
    }

    @Override
    public long getProgress() {
        // elapsedRealtime counts from boot and is not affected by changes to the wall clock, so a
        // running span cannot come out negative.
        return playing ? playedMillis + SystemClock.elapsedRealtime() - startedAt : playedMillis;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }
}
