/*
 * A bottom bar with the item's source, its comment count and a write button. createView inflates
 * the layout and keeps the three views, so it must run before bindData or onClick. bindData fills
 * the source and count from the bound data. onClick compares the tapped view with the kept fields
 * and hands the item to the listener.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.R;

/**
 * 评论底栏：来源（打开频道）、评论数（打开评论页）、写评论
 */
public final class CommentBottomHolder extends BaseListHolder implements View.OnClickListener {
    private TextView sourceView;
    private TextView countView;
    private TextView writeView;

    public CommentBottomHolder(Context context, int bottomType, BaseListAdapter adapter) {
        super(context, bottomType, adapter);
    }

    @Override
    public View createView() {
        view = View.inflate(context, R.layout.listitem_bottom_1, null);
        sourceView = (TextView) view.findViewById(R.id.bottom1_source);
        countView = (TextView) view.findViewById(R.id.bottom1_comment_count);
        writeView = (TextView) view.findViewById(R.id.bottom1_write);
        sourceView.setOnClickListener(this);
        countView.setOnClickListener(this);
        writeView.setOnClickListener(this);
        // The three fields are set before delegating, so whatever the base does with view, the
        // children are already wired.
        return super.createView();
    }

    @Override
    public void bindData(int position) {
        super.bindData(position);
        // With no data both texts keep whatever an earlier bind put in them.
        if (data == null) {
            return;
        }
        ListTextUtils.showText(sourceView, data.getSource());
        // The count goes into the list_bottom_comment format string. An empty source hides its
        // view through showText.
        countView.setText(context.getString(R.string.list_bottom_comment, data.getCommentCount()));
    }

    @Override
    public void onClick(View v) {
        // With no listener, taps on all three views do nothing.
        if (listener == null) {
            return;
        }
        if (v == sourceView) {
            listener.onFootClick(itemData);
        } else if (v == countView) {
            listener.openComments(itemData);
        } else {
            listener.showCircleDialog(itemData);
        }
    }
}
