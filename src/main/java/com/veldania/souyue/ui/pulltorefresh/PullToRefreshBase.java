/*
 * Lays out a subclass-made view to fill the height of a vertical LinearLayout and watches touches
 * on their way down without taking them. A press made while the subclass reports its top showing,
 * then released far enough below, starts a refresh: refreshing turns true, the header text appears
 * and the refresh listener runs. While refreshing is true touches are not watched and further
 * starts are ignored, until onRefreshComplete clears it. The header is built here but added only
 * by the subclass, which places it where the pull shows.
 */
package com.veldania.souyue.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.R;

/**
 * A view that is refreshed by pulling it down from its top: a header that shows the refresh, over
 * the refreshable view. A pull past the threshold, or setRefreshing(), starts a refresh and calls
 * the OnRefreshListener; onRefreshComplete() ends it and calls the OnRefreshFinishListener.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshBase refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    public interface OnRefreshFinishListener {
        void onRefreshFinish();
    }

    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    private static final int PULL_THRESHOLD_DP = 60;

    protected final T refreshableView;
    /** The header: wraps the refresh text, which is gone while no refresh runs. */
    protected final FrameLayout headerView;
    private final TextView headerText;
    private String timeLabel = "";
    private boolean enabled = true;
    private boolean refreshing;
    /**
     * -1 when no pull is tracked; ACTION_UP acts only when a press stored a y of 0 or more.
     */
    private float downY = -1;
    private OnRefreshListener onRefreshListener;
    protected OnLastItemVisibleListener onLastItemVisibleListener;
    private OnRefreshFinishListener onRefreshFinishListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerView = new FrameLayout(context);
        headerText = new TextView(context);
        headerText.setVisibility(GONE);
        headerView.addView(headerText);
        // Runs inside this constructor before the subclass's own fields are set, so an
        // implementation must not rely on them.
        refreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 gives the view all the height the layout has left.
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its top, so that a pull down refreshes it. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (enabled && !refreshing) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Only the press and release positions count; moves in between are not looked at.
                downY = isReadyForPull() ? event.getY() : -1;
            } else if (event.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
                // Pixels to dp: at density 3, a press at y 100 released at 310 gives 210 / 3 = 70
                // dp, past the 60 dp threshold; 150 px would give 50 dp and do nothing.
                float pulled = (event.getY() - downY) / getResources().getDisplayMetrics().density;
                downY = -1;
                if (pulled > PULL_THRESHOLD_DP) {
                    setRefreshing();
                }
            }
        }
        // The event always goes on to the children, so the list still scrolls and takes clicks
        // during a pull.
        return super.dispatchTouchEvent(event);
    }

    public final void onRefreshComplete() {
        refreshing = false;
        headerText.setVisibility(GONE);
        // The finish listener runs on every call, even when no refresh was going.
        if (onRefreshFinishListener != null) {
            onRefreshFinishListener.onRefreshFinish();
        }
    }

    public final void setLastUpdatedLabel(String label) {
        timeLabel = label == null ? "" : label;
    }

    public final void setMode(Mode mode) {
        // Any mode but DISABLED turns pulling on.
        setPullToRefreshEnabled(mode != Mode.DISABLED);
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    public final void setOnRefreshFinishListener(OnRefreshFinishListener listener) {
        onRefreshFinishListener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public final void setPullToRefreshEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setRefreshTimeLabel(String label) {
        setLastUpdatedLabel(label);
    }

    /** Shows the refresh and calls the OnRefreshListener, as a pull does. */
    public final void setRefreshing() {
        // Guards against a second start, so the refresh listener runs once per refresh.
        if (refreshing) {
            return;
        }
        refreshing = true;
        String text = getContext().getString(R.string.pull_refreshing);
        // An empty label leaves the text alone; otherwise the label follows after one space.
        headerText.setText(timeLabel.length() == 0 ? text : text + " " + timeLabel);
        headerText.setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }
}
