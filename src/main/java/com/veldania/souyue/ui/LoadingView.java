/*
 * Switches one loading view among loading, failure, empty, network-error and hidden states, each
 * setting the view's visibility, the spinner and one text. The many same-meaning methods are
 * aliases of these states. A tap on the view retries only when the spinner is hidden, so it does
 * nothing while loading.
 */
package com.veldania.souyue.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.R;

/**
 * Drives a page's loading view (layout data_loading, root ll_data_loading): shown with its
 * progress while loading, with a retry text after a failure (a tap on it calls the listener), with
 * an empty text when there is nothing to show, and gone once the content is there.
 */
public class LoadingView implements View.OnClickListener {

    public interface LoaderListener {
        void clickRefresh();
    }

    public interface ClickRefreshListener extends LoaderListener {
    }

    private final Context context;
    private final View view;
    private final View progress;
    private final TextView text;
    /**
     * One slot: setClickRefreshListener, setLoaderListener and setLoadingListener all overwrite
     * it, so the last one set wins.
     */
    private LoaderListener listener;
    /** Whether the loading view is shown. */
    public boolean isShowing;

    public LoadingView(Context context, View view) {
        this.context = context;
        this.view = view;
        this.progress = view.findViewById(R.id.loading_progress);
        this.text = (TextView) view.findViewById(R.id.loading_text);
        // The whole view takes taps, not only the text.
        view.setOnClickListener(this);
    }

    public void goneLoading() {
        view.setVisibility(View.GONE);
        isShowing = false;
    }

    public void hide() {
        goneLoading();
    }

    public void loadFail() {
        show();
        progress.setVisibility(View.GONE);
        text.setText(context.getString(R.string.loading_fail));
    }

    @Override
    public void onClick(View v) {
        // A hidden spinner means a failure, empty or network-error state, so taps on the empty
        // text retry too; without a listener nothing happens.
        if (progress.getVisibility() != View.VISIBLE && listener != null) {
            // Loading is shown before the listener runs, so a second tap meets a visible spinner
            // and is ignored.
            startLoading();
            listener.clickRefresh();
        }
    }

    public void setClickRefreshListener(ClickRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoaderListener(LoaderListener listener) {
        this.listener = listener;
    }

    public void setLoadingListener(LoaderListener listener) {
        this.listener = listener;
    }

    public void showContent() {
        goneLoading();
    }

    public void showEmpty() {
        show();
        progress.setVisibility(View.GONE);
        text.setText(context.getString(R.string.loading_empty));
    }

    public void showError() {
        loadFail();
    }

    public void showLoadFailed() {
        loadFail();
    }

    public void showLoading() {
        startLoading();
    }

    /** Shows the network error; a tap retries. */
    public void showNetError() {
        show();
        progress.setVisibility(View.GONE);
        text.setText(context.getString(R.string.loading_net_error));
    }

    public void showNetworkError() {
        showNetError();
    }

    private void show() {
        view.setVisibility(View.VISIBLE);
        isShowing = true;
    }

    public void startLoading() {
        show();
        progress.setVisibility(View.VISIBLE);
        text.setText(context.getString(R.string.loading));
    }
}
