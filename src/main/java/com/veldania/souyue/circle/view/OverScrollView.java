/*
 * Keeps its content scrolled REST pixels down, so the space above serves as a pull zone. onMeasure
 * makes the child tall enough to rest there, and onLayout makes the first jump to REST.
 * onTouchEvent handles a release above REST by animating back, and onScrollChanged pulls flings
 * that rise above REST back down. The touching flag, updated on every touch event, is what
 * separates a finger drag from a fling.
 */
package com.veldania.souyue.circle.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView whose content starts REST px down (its child's top padding): it rests scrolled to
 * REST, can be pulled above that, and springs back when let go, asking for a refresh if it was
 * pulled far enough.
 */
public class OverScrollView extends ScrollView implements ValueAnimator.AnimatorUpdateListener {
    public static final int REST = 1500;
    /** The pull past rest that asks for a refresh. */
    private static final int REFRESH_PULL = 160;

    public interface OnOverScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);

        void onPullRefresh();
    }

    private OnOverScrollListener listener;
    private boolean placed;
    private boolean touching;

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnOverScrollListener(OnOverScrollListener listener) {
        this.listener = listener;
    }

    public boolean isScrollBottom() {
        // True when the visible bottom reaches the child's bottom; for example, scrollY 1500 with
        // height 800 and a child of 2300 gives true.
        return getScrollY() + getHeight() >= getChildAt(0).getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Short content still leaves room to rest at REST.
        View child = getChildAt(0);
        // For example, a view 800 high needs a child at least 2300 high so that scrollTo(0, 1500)
        // is not clamped; a shorter child is measured again at exactly 2300.
        int min = getMeasuredHeight() + REST;
        if (child.getMeasuredHeight() < min) {
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(min, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The placed flag limits this to the first layout, so later layouts don't undo the user's
        // scroll.
        if (!placed) {
            placed = true;
            scrollTo(0, REST);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrolled(l, t, oldl, oldt);
        }
        // Acts only while no finger is down and the scroll is moving upward above REST; a drag by
        // a finger is left alone.
        if (!touching && t < REST && t < oldt) {
            // a fling carried it above rest
            smoothScrollTo(0, REST);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Any action other than UP or CANCEL counts as touching, including DOWN and MOVE.
        touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        if (touching || getScrollY() >= REST) {
            return super.onTouchEvent(event);
        }
        // Let go above rest: no fling, back to rest.
        event.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(event);
        // For example, a release at scrollY 1300 is 200 px above REST, past the REFRESH_PULL of
        // 160, so a refresh is requested; a release at 1400 is not.
        if (listener != null && getScrollY() <= REST - REFRESH_PULL) {
            listener.onPullRefresh();
        }
        // The animation moves the scroll down, so t stays above oldt and onScrollChanged starts no
        // smoothScrollTo of its own.
        ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), REST);
        animator.addUpdateListener(this);
        animator.start();
        return true;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        scrollTo(0, (Integer) animation.getAnimatedValue());
    }
}
