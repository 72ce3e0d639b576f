/*
 * A DefaultBottomRender that can also play a short grow animation on its up button.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.animation.ScaleAnimation;

/**
 * 带点赞动画的底栏
 */
public class SimpleBottomRender extends DefaultBottomRender {

    public SimpleBottomRender(Context context, int bottomType, BaseListAdapter adapter) {
        super(context, bottomType, adapter);
    }

    public void showUpAnimation() {
        // The pivot is the view's centre in pixels, so the button grows by 30 percent in place. A
        // 100 by 40 view scales around 50, 20. Before layout both sizes are 0.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, upView.getWidth() / 2f, upView.getHeight() / 2f);
        animation.setDuration(200);
        upView.startAnimation(animation);
    }
}
