/*
 * Adds a swipe-right-to-go-back gesture to the live screens. onCreate builds a GestureDetector,
 * and dispatchTouchEvent shows it every touch before the views see it. A qualifying fling calls
 * onBackPressed, so a swipe acts like the back key. Callers can turn the gesture off, and can set
 * the status bar's translucency and colour through the window.
 */
package com.veldania.souyue.live.base;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/** A live screen that a swipe to the right closes, while swipe-back is enabled. */
public class RightSwipeActivity extends BaseActivity {
    protected Context mContext;
    /**
     * Read on every fling, so switching it off takes effect at once, even mid-screen.
     */
    private boolean swipeBackEnabled = true;
    private GestureDetector swipeDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                // A fling counts only when it moves right more than twice as far as it drifts up
                // or down, and faster than 1000 pixels a second; 300 px right with 100 px of drift
                // passes (300 > 200), while 150 px right with 100 px of drift does not (150 <
                // 200).
                if (swipeBackEnabled && down != null && up.getX() - down.getX() > Math.abs(up.getY() - down.getY()) * 2
                        && velocityX > 1000) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every event first, and only a consumed back fling keeps the event from
        // the views; any other event goes through normal dispatch.
        return swipeDetector.onTouchEvent(event) || super.dispatchTouchEvent(event);
    }

    /** Lays the screen out under a translucent status bar, or not. */
    public void setTranslucentStatus(boolean translucent) {
        if (translucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
    }

    public void setStateBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    /** The title bar's back button (android:onClick in the layouts). */
    public void onBackPressClick(View view) {
        finish();
    }
}
