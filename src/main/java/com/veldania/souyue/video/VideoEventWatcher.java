/*
 * Wraps one audio-focus request for playback. startWatch asks for lasting focus on the music
 * stream with focusListener, and stopWatch gives it up with that same listener object, so the two
 * calls pair. When another app takes focus for good, the listener set by setListener gets
 * onInterrupt.
 */
package com.veldania.souyue.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

/**
 * 监听音频焦点被别的应用拿走，打断视频播放
 */
public class VideoEventWatcher {

    public interface EventListener {
        void onInterrupt();
    }

    private final AudioManager audioManager;
    private EventListener listener;
    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Temporary losses are ignored, and only AUDIOFOCUS_LOSS interrupts. Nothing happens
            // when no listener is set.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS && listener != null) {
                listener.onInterrupt();
            }
        }
    };

    public VideoEventWatcher(Activity activity) {
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void stopWatch() {
        audioManager.abandonAudioFocus(focusListener);
    }
}
