/*
 * List adapter that keeps an in-memory list of comments and renders each one as name, content and
 * time. addAll appends a page in the order given, and clear and remove change the list. Each
 * change calls notifyDataSetChanged so the list redraws.
 */
package com.veldania.souyue.circle.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.circle.model.Comment;

import java.util.ArrayList;
import java.util.List;

/** The comments of a detail page, newest first. */
public class CommentAdapter extends BaseAdapter {
    private final Context context;
    private final List<Comment> comments = new ArrayList<Comment>();

    public CommentAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<Comment> page) {
        comments.addAll(page);
        notifyDataSetChanged();
    }

    public void clear() {
        comments.clear();
        notifyDataSetChanged();
    }

    public void remove(Comment comment) {
        // List.remove matches by equals, so it relies on Comment's equality. A comment that is not
        // in the list changes nothing, but the adapter still notifies.
        comments.remove(comment);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Comment getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return comments.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a passed convertView is reused, and only its three texts are
        // replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.circle_comment_item, parent, false);
        }
        Comment comment = comments.get(position);
        String name = comment.getNickname();
        // A non-empty reply name turns the label into the detail_reply_to format, filled with the
        // author and the replied-to name. A null or empty reply name keeps the plain nickname.
        if (comment.getReply_name() != null && comment.getReply_name().length() > 0) {
            name = context.getString(R.string.detail_reply_to, name, comment.getReply_name());
        }
        ((TextView) convertView.findViewById(R.id.comment_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.comment_content)).setText(comment.getContent());
        ((TextView) convertView.findViewById(R.id.comment_time)).setText(DateFormat.format("yyyy-MM-dd kk:mm", comment.getTime()));
        return convertView;
    }
}
