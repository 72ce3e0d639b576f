/*
 * Toggles one overlay view between visible and gone; when reloadOnClick is set, a tap passes this
 * helper to the listener so it can show loading and retry.
 */
package com.veldania.souyue.trade.ui.helper;

import android.view.View;

/** Shows and hides a loading overlay; a tap on it asks the listener to load again, if allowed. */
public class LoadingHelp {
    private final View root;

    public interface LoadingClickListener {
        void onLoadFromError(LoadingHelp loadingHelp);
    }

    public LoadingHelp(View root, final LoadingClickListener listener, boolean reloadOnClick) {
        this.root = root;
        // The listener is only called from here, so it may be null when reloadOnClick is false.
        if (reloadOnClick) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLoadFromError(LoadingHelp.this);
                }
            });
        }
    }

    public void onLoading() {
        root.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        root.setVisibility(View.GONE);
    }
}
