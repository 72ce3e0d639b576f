package com.veldania.souyue.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.R;

/**
 * The loading state over a page (the layout loading_view, id ll_data_loading): loading, failed
 * (a tap retries), empty, or gone once the content shows.
 */
public class LoadingView implements View.OnClickListener {
    /** Told when the user taps a failed load to try again. */
    public interface LoaderListener {
        void clickRefresh();
    }

    private final Context context;
    private final View view;
    private final View progress;
    private final TextView text;
    private LoaderListener listener;
    private boolean failed;

    public LoadingView(Context context, View view) {
        this.context = context;
        this.view = view;
        this.progress = view.findViewById(R.id.loading_progress);
        this.text = (TextView) view.findViewById(R.id.loading_text);
        view.setOnClickListener(this);
    }

    public void goneLoading() {
        view.setVisibility(View.GONE);
    }

    public void loadFail() {
        show(false, R.string.loading_fail);
        failed = true;
    }

    @Override
    public void onClick(View v) {
        if (failed && listener != null) {
            startLoading();
            listener.clickRefresh();
        }
    }

    public void setLoadingListener(LoaderListener listener) {
        this.listener = listener;
    }

    public void showContent() {
        goneLoading();
    }

    public void showEmpty() {
        show(false, R.string.loading_empty);
    }

    public void startLoading() {
        show(true, R.string.loading_text);
    }

    private void show(boolean loading, int textId) {
        failed = false;
        view.setVisibility(View.VISIBLE);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        text.setText(context.getString(textId));
    }
}
