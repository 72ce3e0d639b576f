package com.ajguan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the EasyRefreshLayout library (served by no Maven registry): its content pulled
 * down shows the refresh header and calls onRefreshing until refreshComplete() ends the refresh; pulled up at its end, with load-more on, it calls onLoadMore.
 */
public class EasyRefreshLayout extends FrameLayout {

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }

    private static final int PULL_DP = 60;
    private EasyEvent event;
    private boolean loadMore = true;
    private View header;
    private float downY;

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addEasyEvent(EasyEvent event) {
        this.event = event;
    }

    public void setEnableLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setRefreshHeadView(View header) {
        this.header = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (PULL_DP * getResources().getDisplayMetrics().density)));
    }

    public void refreshComplete() {
        if (header != null) {
            header.setVisibility(GONE);
        }
    }

    /**
     * The lift of the finger alone decides, from the pull in dp since touch-down. Unlike the
     * library, whose header and content follow the finger, nothing here moves or animates while
     * dragging.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && this.event != null) {
            float pulled = (event.getY() - downY) / getResources().getDisplayMetrics().density;
            View content = getChildAt(0);
            if (pulled > PULL_DP && !content.canScrollVertically(-1)) {
                if (header != null) {
                    header.setVisibility(VISIBLE);
                }
                this.event.onRefreshing();
            } else if (pulled < -PULL_DP && loadMore && !content.canScrollVertically(1)) {
                this.event.onLoadMore();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
