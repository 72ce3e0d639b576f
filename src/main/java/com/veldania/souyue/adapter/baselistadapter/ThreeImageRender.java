/*
 * Renders a news item with three equal thumbnails in a row, a hot-config icon and a title scaled
 * by the user's font setting. The constructor converts the sizes and margins to pixels, and
 * createView applies them to the three image views. bindData loads up to the first three image
 * URLs and passes "" for any slot that has no URL.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.R;
import com.veldania.souyue.module.listmodule.DefaultItemBean;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.utils.PrefsUtil;
import com.veldania.souyue.view.HotConfigView;

import screen.ScreenUtils;

public final class ThreeImageRender extends BaseItemRender {

	private int imageMargin;

	private int smallMargin;

	private ZSImageView image1;

	private ZSImageView image2;

	private ZSImageView image3;

	private HotConfigView hotConfigView;

	private int screenWidth;

	private int imageWidth;

	private int imageHeight;

	public ThreeImageRender(Context context, int itemType, int bottomType, BaseListAdapter adapter) {
		super(context, itemType, bottomType, adapter);
		imageMargin = DensityUtils.dpToPx(context, 10);
		smallMargin = DensityUtils.dpToPx(context, 5);
		screenWidth = ScreenUtils.getScreenWidth(context);
		// Example: on a 1080px-wide screen where 48dp comes to 144px, each image is (1080-144)/3 =
		// 312 wide and 312*2/3 = 208 high.
		imageWidth = (screenWidth - DensityUtils.dpToPx(context, 48)) / 3;
		imageHeight = imageWidth * 2 / 3;// 3:2
	}

	@Override
	public View createView() {
		view = View.inflate(context, R.layout.listitem_threeimage, null);
		this.image1 = (ZSImageView) view.findViewById(R.id.iv1);
		this.image2 = (ZSImageView) view.findViewById(R.id.iv2);
		this.image3 = (ZSImageView) view.findViewById(R.id.iv3);
		this.hotConfigView = (HotConfigView) view.findViewById(R.id.hotconfigView);
		setViewSize(image1, imageWidth, imageHeight);
		setViewSize(image2, imageWidth, imageHeight);
		// Only the middle image gets 10dp margins on its left and right, which opens the gaps
		// between the three images.
		LinearLayout.LayoutParams marginParams = (LinearLayout.LayoutParams) image2.getLayoutParams();
		marginParams.setMargins(imageMargin, 0, imageMargin, 0);
		image2.setLayoutParams(marginParams);
		setViewSize(image3, imageWidth, imageHeight);
		return super.createView();
	}

	@Override
	public void bindData(int position) {
		super.bindData(position);
		DefaultItemBean item = (DefaultItemBean) adapter.getItem(position);
		hotConfigView.setTitleIcon(item.getTitleIcon());
		// The font size is read from preferences again on each bind, so a changed setting reaches
		// rows as they are rebound.
		PrefsUtil.load();
		float size = PrefsUtil.getFontSize(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		if (item.getTitleIcon() != null) {
			titleText.setText(ListTextUtils.buildTitle(context, item.getTitleIcon(), item.getTitle()));
		} else {
			titleText.setText(Html.fromHtml(item.getTitle()));
		}
		// Example: with two URLs, image1 and image2 get them and image3 gets "".
		loadImage(image1, item.getImage().size()>0?item.getImage().get(0):"", R.drawable.cloud_pingtai_default_cion, null);
		loadImage(image2, item.getImage().size()>1?item.getImage().get(1):"", R.drawable.cloud_pingtai_default_cion, null);
		loadImage(image3, item.getImage().size()>2?item.getImage().get(2):"", R.drawable.cloud_pingtai_default_cion, null);
	}

	/**
	 * The empty body replaces the base onClick, so clicks routed here do nothing, and
	 * super.onClick is not called either.
	 */
	@Override
	public void onClick(View view) {

	}

	/**
	 * Requires the view's layout params to be LinearLayout params.
	 */
	private static void setViewSize(View view, int width, int height) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		view.setLayoutParams(layoutParams);
	}
}
