/*
 * Renders a site search result footer with the author's name, the creation time and a
 * round-cornered avatar. createView finds the views and bindData fills them from the bound data;
 * the like and follow text views are public fields and are not filled here.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.utils.DefaultImageOptions;
import com.veldania.souyue.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * @类名称:SearchBottomHolder
 * @功能描述: 站内搜索底栏
 */
public final class SearchBottomHolder extends BaseListHolder {
	private ImageView headIconView;
	private TextView nicknameView;
	private TextView createTimeView;
    /**
     * Public, so code outside the holder can reach this view directly.
     */
    public TextView goodView; // 赞
	public TextView followView;

	public SearchBottomHolder(Context context, int bottomType,
			BaseListAdapter adapter) {
		super(context, bottomType, adapter);
	}

	@Override
	public final View createView() {
		view = View.inflate(context, R.layout.listitem_bottom_9, null);
		headIconView = (ImageView) view
				.findViewById(R.id.tv_search_head_icon);
		nicknameView = (TextView) view
				.findViewById(R.id.tv_search_nickname);
		createTimeView = (TextView) view
				.findViewById(R.id.tv_search_create_time);
		goodView = (TextView) view.findViewById(R.id.tv_cricle_good);
		followView = (TextView) view.findViewById(R.id.tv_cricle_follow);

		return super.createView();
	}

	@Override
	public final void reset() {
		super.reset();
	}

	@Override
	public final void bindData(int position) {
		super.bindData(position);
		// With no bound data, the name, time and avatar keep the previous row's content.
		if (this.data == null) {
			return;
		}

		String author = data.getAuthor();
		// An empty author name shows a fixed anonymous label instead of a blank line.
		if (StringUtils.isEmpty(author)) {
			nicknameView.setText("匿名");
		} else {
			nicknameView.setText(author);
		}
		ListTextUtils.showText(createTimeView, data.getCtime());
		// The display options are built again on each bind; one placeholder drawable covers
		// loading, empty and failed avatars, and the large corner radius of 150 rounds the avatar
		// corners.
		DefaultImageOptions.imageLoader.displayImage(data.getUserImageUrl(),
				headIconView, new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.news_default_img_c)
				.showImageForEmptyUri(R.drawable.news_default_img_c)
				.showImageOnFail(R.drawable.news_default_img_c).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(150)).build());
	}

}
