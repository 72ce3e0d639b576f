/*
 * Base class for the page views that a tab fragment or a mixed-module fragment shows. The
 * constructors only record the context, and also the activity when the context is one. Subclasses
 * find their child views in initViews, which runs from onFinishInflate once XML inflation has
 * added the children. They then get their data and host fragment through the setData overload that
 * matches the host type.
 */
package com.veldania.souyue.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.veldania.souyue.fragment.BaseTabFragment;
import com.veldania.souyue.ydypt.fragment.MixedModuleFragment;

/**
 * The base of a page view that a tab fragment (or a mixed module) shows: inflated from its layout,
 * it finds its views in initViews() and gets its data through setData().
 */
public abstract class AFragmentBaseView extends FrameLayout {

    /** Told when the page is pulled to refresh and when it first scrolls down. */
    public interface TabListener {
        void onPullRefresh();

        void onScrollDown();
    }

    protected View rootView;
    protected Activity activity;
    protected Context context;
    protected TabListener tabListener;

    public AFragmentBaseView(Context context) {
        super(context);
        init(context);
    }

    public AFragmentBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AFragmentBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // activity stays null when the context is not an Activity, so subclasses must check it
        // before use.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs only after inflation from XML; a view built with new never gets initViews from
        // this class.
        initViews();
    }

    public abstract void initViews();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void pause(boolean destroy);

    public abstract void refreshContent();

    /**
     * BallBar passes true the first time it shows a page and false when it shows the same page
     * again.
     */
    public abstract void refreshData(boolean fromPull);

    public abstract void resetView();

    public abstract void setData(Object data, BaseTabFragment fragment);

    public abstract void setData(Object data, MixedModuleFragment fragment);
}
