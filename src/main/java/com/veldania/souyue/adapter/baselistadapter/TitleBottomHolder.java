/*
 * Renders a footer that shows the item's source as a title, plus a dislike button that is hidden
 * for items carrying a pinned tag. bindData stores the row position in the button's tag, and
 * onClick passes it to the listener when the listener is a ListManager; any other listener type
 * logs an error.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.utils.LogUtils;

/**
 * @类名称:TitleBottomHolder
 * @功能描述: 标签dislike底栏
 */
public final class TitleBottomHolder extends BaseListHolder implements
		OnClickListener {
	private ImageView dislikeView; // 不感兴趣
	private TextView titleView;

	public TitleBottomHolder(Context context, int bottomType,
			BaseListAdapter adapter) {
		super(context, bottomType, adapter);
	}

	@Override
	public final View createView() {
		view = View.inflate(context, R.layout.listitem_bottom_8, null);
		dislikeView = (ImageView) view.findViewById(R.id.bottom8_dislike);
		titleView = (TextView) view.findViewById(R.id.bottom8_title);

		// The title gets the same click listener, but onClick acts only on the dislike button's
		// id.
		dislikeView.setOnClickListener(this);
		titleView.setOnClickListener(this);
		return super.createView();
	}

	@Override
	public final void bindData(int position) {
		super.bindData(position);
		// With no bound data, the title, the stored position and the button's visibility keep the
		// previous row's values.
		if (this.data == null) {
			return;
		}

		String sid = data.getSource();
		titleView.setText(sid);
		// The position is read back and cast to Integer in onClick.
		dislikeView.setTag(position);

        // The null and empty checks come before containsKey, so items without tags always show the
        // button; both branches set visibility because the view is reused.
        if (data.getTag() != null && !data.getTag().isEmpty() && data.getTag().containsKey("置顶")) {
            dislikeView.setVisibility(View.GONE);
        } else {
            dislikeView.setVisibility(View.VISIBLE);
        }
	}

	@Override
	public final void onClick(View v) {
		if (listener == null) {
			return;
		}
		// Only a ListManager receives the dislike; with any other listener type the click only
		// logs an error.
		if (listener instanceof ListManager) {
			if (v.getId() == dislikeView.getId()) {
				// 标签cell dislike
				listener.onDislikeClick(v,
						(Integer) dislikeView.getTag(), itemData);
			}
		} else {
			LogUtils.logError(context, "IBottomInvoke8 error can not convert");
		}
	}

}
