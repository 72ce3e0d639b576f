/*
 * Builds its SRPFragment view, then installs a scroll listener that forwards every list scroll to
 * the public scrollListener when that field is set. The host can therefore assign or replace
 * scrollListener at any time without touching the list itself.
 */
package com.veldania.souyue.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.veldania.souyue.module.NavigationBar;

/** The channel page of the category "web"; its host may hear its list's scrolling through scrollListener. */
@SuppressLint("ValidFragment")
public class KunlunJueFragment extends SRPFragment {
    /**
     * The view returned by onCreateView, kept for the host to reach.
     */
    public View contentView;
    public AbsListView.OnScrollListener scrollListener;

    public KunlunJueFragment(Activity activity, NavigationBar navigationBar) {
        super(activity, navigationBar, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Installed after super.onCreateView, so the list already exists and setOnScrollListener
        // applies the listener at once.
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
        return contentView;
    }
}
