/*
 * Builds every adapter row at once as a child view and stores each row's position in its tag. A
 * tap on a row reaches the OnItemClickListener together with that position.
 */
package com.veldania.souyue.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/** A LinearLayout that shows every row of an adapter, for a list inside a ScrollView. */
public class LinearLayoutForListView extends LinearLayout implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener listener;

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the adapter's rows again. */
    public void setAdapter(BaseAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convertView is passed, so each setAdapter call rebuilds every row and no view is
            // reused.
            View row = adapter.getView(i, null, this);
            row.setTag(i);
            row.setOnClickListener(this);
            addView(row);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // A tap before a listener is set is ignored. The tag set in setAdapter gives the
            // position, so the third row reports 2.
            listener.onItemClick(view, (Integer) view.getTag());
        }
    }
}
