/*
 * A bar that shows the item's source and has a share button handing the item to the listener. An
 * empty or missing source hides its text.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.R;

/**
 * 分享底栏
 */
public final class ShareBottomHolder extends BaseListHolder implements View.OnClickListener {
    private TextView sourceView;

    public ShareBottomHolder(Context context, int bottomType, BaseListAdapter adapter) {
        super(context, bottomType, adapter);
    }

    @Override
    public View createView() {
        view = View.inflate(context, R.layout.listitem_bottom_2, null);
        sourceView = (TextView) view.findViewById(R.id.bottom2_source);
        // Only the share button gets the click listener. The source view is kept just for its
        // text, so onClick needs no view check.
        view.findViewById(R.id.bottom2_share).setOnClickListener(this);
        return super.createView();
    }

    @Override
    public void bindData(int position) {
        super.bindData(position);
        // Without data the source keeps what an earlier bind showed.
        if (data != null) {
            ListTextUtils.showText(sourceView, data.getSource());
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.share(itemData);
        }
    }
}
