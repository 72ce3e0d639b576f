/*
 * Text countdown that ticks once a second through a main-looper handler. It shows days and h:m:s
 * and calls the finish listener when the count reaches zero.
 */
package com.veldania.souyue.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时（天 时:分:秒），到 0 时回调 onFinish
 */
public class CountdownView extends TextView {

    public interface OnFinishListener {
        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long seconds;
    private OnFinishListener finishListener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The tick decrements first and then shows: starting from 1, the view shows 0 after
            // one second and finishes. The tick is not posted again once seconds is 0 or less.
            seconds--;
            show();
            if (seconds <= 0) {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(long seconds) {
        this.seconds = seconds;
        show();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        finishListener = listener;
    }

    public void start() {
        // Removing any pending tick first keeps repeated start calls from running two ticks at
        // once.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    private void show() {
        long s = Math.max(seconds, 0);
        // For example, 90061 seconds gives 1 day; 90061/3600 = 25 hours, mod 24 = 1; 1501 minutes,
        // mod 60 = 1; and 1 second, so it shows "1天 01:01:01". Negative values show as zero.
        setText(String.format("%d天 %02d:%02d:%02d", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60));
    }
}
