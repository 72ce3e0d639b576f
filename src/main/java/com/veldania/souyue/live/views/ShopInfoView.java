/*
 * Shows up to two product cards, each with a name, price, image and buy label, and opens a
 * product's page when its card is tapped. bindFirst and bindSecond fill the cards and keep the
 * bound HostShopInfo. onClick later reads that info to get the URL passed to openUrl, so a card
 * tapped before it is bound does nothing because its info is still null.
 */
package com.veldania.souyue.live.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.facebook.drawee.uil.g_2;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.HostShopInfo;
import com.veldania.souyue.live.utils.ThemeUtils;

import core.LiveLoginLauncher;

public class ShopInfoView extends FrameLayout implements View.OnClickListener {

	private TextView firstNameView;
	private TextView firstPriceView;
	private ZSImageView firstImageView;
	private TextView firstBuyView;
	private TextView secondNameView;
	private TextView secondPriceView;
	private ZSImageView secondImageView;
	private TextView secondBuyView;
	private View secondLayout;
	private Context context;
	private HostShopInfo goodInfo;
	private HostShopInfo secondGoodInfo;

	public ShopInfoView(Context context) {
		super(context);
		this.context = context;
		View.inflate(getContext(), R.layout.view_shopinfo, this);
		firstNameView = (TextView) findViewById(R.id.goodName);
		firstPriceView = (TextView) findViewById(R.id.goodPrice);
		firstImageView = (ZSImageView) findViewById(R.id.goodImage);
		firstBuyView = (TextView) findViewById(R.id.buy);

		secondNameView = (TextView) findViewById(R.id.goodName1);
		secondPriceView = (TextView) findViewById(R.id.goodPrice1);
		secondImageView = (ZSImageView) findViewById(R.id.goodImage1);
		secondBuyView = (TextView) findViewById(R.id.buy1);
		secondLayout = findViewById(R.id.secondview);
		secondLayout.setOnClickListener(this);
		findViewById(R.id.firstView).setOnClickListener(this);
		findViewById(R.id.secondview).setOnClickListener(this);
		firstImageView.a(1.0f);
		secondImageView.a(1.0f);
	}

	/**
	 * info must not be null; unlike bindSecond there is no null branch here.
	 */
	public final void bindFirst(HostShopInfo info) {
		goodInfo = info;
		firstNameView.setText(info.getGoodName());
		// Price is shown with a ￥ prefix and colored with the theme color, and the buy label gets
		// a rounded background in the theme color with 10 as its last argument.
		firstPriceView.setText("￥" + info.getGoodPrice());
		firstPriceView.setTextColor(ThemeUtils.getThemeColor(context));
		firstBuyView.setBackgroundDrawable(ThemeUtils.createRoundedBackground(
				ThemeUtils.getThemeColor(context), ThemeUtils.getThemeColor(context),
				10));
		firstImageView.a(info.getGoodImgSmall(), g_2.b(
				context, R.drawable.live_gray_holder_shape));
	}

	public final void bindSecond(HostShopInfo info) {
		if (info != null) {
			secondGoodInfo = info;
			secondNameView.setText(info.getGoodName());
			secondPriceView.setText("￥" + info.getGoodPrice());
			secondPriceView.setTextColor(ThemeUtils.getThemeColor(context));
			secondBuyView.setBackgroundDrawable(ThemeUtils.createRoundedBackground(
					ThemeUtils.getThemeColor(context),
                    ThemeUtils.getThemeColor(context), 10));
			secondImageView.a(info.getGoodImgSmall(), g_2.b(
					context, R.drawable.live_gray_holder_shape));
			secondLayout.setVisibility(View.VISIBLE);
		} else {
			// A null info clears the second card's data so its clicks are ignored, and INVISIBLE
			// rather than GONE keeps its space in the layout.
			secondGoodInfo = null;
			secondLayout.setVisibility(View.INVISIBLE);
		}
	}

	public static void noop() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Cards are told apart by view id; taps on other views are ignored.
		if (id == R.id.firstView) {
			if (goodInfo != null) {
				openUrl(goodInfo.getGoodUrl());
			}
		} else if (id == R.id.secondview) {
			if (secondGoodInfo != null) {
				openUrl(secondGoodInfo.getGoodUrl());
			}
		}
	}

	private void openUrl(String url) {
		// Empty or null URLs are ignored; otherwise the page opens through LiveLoginLauncher with
		// "商品" as the last argument.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		LiveLoginLauncher.openWebPage(context, url, "商品");
	}
}
