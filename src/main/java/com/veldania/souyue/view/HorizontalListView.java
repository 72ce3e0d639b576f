/*
 * Horizontal LinearLayout that shows every adapter item at once, without recycling. An observer
 * registered on the adapter rebuilds the whole row on each data change.
 */
package com.veldania.souyue.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/** A row of the adapter's views, side by side, rebuilt when its data changes. */
public class HorizontalListView extends LinearLayout {
    private ListAdapter adapter;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setListAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // The adapter is used at once, so it must not be null.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                fill();
            }
        });
        fill();
    }

    private void fill() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so every refill asks the adapter for new views.
            addView(adapter.getView(i, null, this));
        }
    }
}
