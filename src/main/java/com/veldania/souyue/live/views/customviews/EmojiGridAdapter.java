/*
 * Adapts one page's list of Emoji to a grid. Each cell is an ImageView that shows the icon,
 * carries its Emoji as the view tag, and uses this adapter as its click listener. A tap reads the
 * tag back and passes it to the listener, so the listener gets the emoji the cell shows now, even
 * after the cell has been reused.
 */
package com.veldania.souyue.live.views.customviews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/** One page of emojis; a tap hands the emoji to the listener. */
public class EmojiGridAdapter extends BaseAdapter implements View.OnClickListener {
    private final Context context;
    private final EmojiClickListener listener;
    private final List<Emoji> emojis;

    public EmojiGridAdapter(Context context, EmojiClickListener listener, List<Emoji> emojis) {
        this.context = context;
        this.listener = listener;
        this.emojis = emojis;
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled cell is reused when one is given. The cast holds because this adapter only
        // ever creates ImageViews.
        ImageView image = view == null ? new ImageView(context) : (ImageView) view;
        image.setImageResource(emojis.get(position).getIcon());
        // The tag is set on every bind, so a reused cell reports its new emoji and not the one it
        // showed first.
        image.setTag(emojis.get(position));
        image.setOnClickListener(this);
        return image;
    }

    @Override
    public void onClick(View v) {
        listener.onEmojiClick((Emoji) v.getTag());
    }
}
