/*
 * Renders a tag footer with an optional divider and a dislike button. bindData stores the row
 * position in the button's tag, and onClick reads it back, so a click reports the position of the
 * row the view was last bound to. The click is sent to whichever of three listener types matches
 * first; a listener of any other type gets nothing.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.souyue.platform.view.percenter.PercenterInvoke;
import com.veldania.souyue.R;
import com.veldania.souyue.video.VideoPlayListener;
import com.veldania.souyue.view.BorderTextView;

/**
 * @类名称:DislikeBottomHolder
 * @功能描述: 标签dislike底栏
 */
public final class DislikeBottomHolder extends BaseListHolder implements
		OnClickListener {
	private BorderTextView tagView; // 标签
	private ImageView dislikeView; // 不感兴趣
	private View dividerView;

	public DislikeBottomHolder(Context context, int bottomType,
			BaseListAdapter adapter) {
		super(context, bottomType, adapter);
	}

	@Override
	public final View createView() {
		// The base createView is called last, after the children are found and the dislike click
		// is wired.
		view = View.inflate(context, R.layout.listitem_bottom_7, null);
		tagView = (BorderTextView) view.findViewById(R.id.bottom7_tag);
		dislikeView = (ImageView) view
				.findViewById(R.id.bottom7_dislike);
		dividerView = view.findViewById(R.id.bottom7_divider);

		dislikeView.setOnClickListener(this);
		return super.createView();
	}

	@Override
	public final void bindData(int position) {
		super.bindData(position);
		// With no bound data, the divider, tags and stored position keep the previous row's
		// values.
		if (this.data == null) {
			return;
		}
		// Assumes a listener is set. Both branches set visibility so a reused view
		// does not keep the old state.
		if (listener.isDividerShown()) {
			dividerView.setVisibility(View.VISIBLE);
		} else {
			dividerView.setVisibility(View.GONE);
		}
		tagView.setTags(data.getTag());
		// The position is boxed into an Integer, which onClick casts back; a click before any bind
		// would find no such tag.
		dislikeView.setTag(position);
	}

	@Override
	public final void onClick(View v) {
		// Without a listener, clicks are ignored.
		if (listener == null) {
			return;
		}

		// The checks run in this order, so a listener that implements more than one of these types
		// is treated as a VideoPlayListener first and as a PercenterInvoke second.
		if (listener instanceof VideoPlayListener) {
			if (v.getId() == dislikeView.getId()) {
				// 标签cell dislike
				((VideoPlayListener) listener).onTagDislikeClick(v,
						(Integer) dislikeView.getTag(), itemData);
			}
		} else if (listener instanceof PercenterInvoke) {
			if (v.getId() == dislikeView.getId()) {
				// 标签cell dislike
				((PercenterInvoke) listener).onItemDislikeClick(v,
						(Integer) dislikeView.getTag(), itemData);
			}
		} else if (listener instanceof ListManager) {
			if (v.getId() == dislikeView.getId()) {
				// 标签cell dislike
				listener.onDislikeClick(v,
						(Integer) dislikeView.getTag(), itemData);
			}
		}
	}

}
