/*
 * A ScrollView whose touch interception can be switched off. While setScrollable(false) is in
 * force, onInterceptTouchEvent returns false and the children keep every touch. scrollToBottom
 * jumps to the end with fullScroll.
 */
package com.veldania.souyue.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/** The module detail's page (its body above its comments); while not scrollable, it leaves the touches to its children. */
public class DetailScrollView extends ScrollView {
    private boolean scrollable = true;

    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Because && short-circuits, the ScrollView intercept logic is not run at all while the
        // view is not scrollable.
        return scrollable && super.onInterceptTouchEvent(event);
    }

    public void scrollToBottom() {
        fullScroll(View.FOCUS_DOWN);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
