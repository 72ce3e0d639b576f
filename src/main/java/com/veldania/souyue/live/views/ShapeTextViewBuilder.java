/*
 * Builds a TextView with a GradientDrawable background through chained setters. The constructor
 * sets the defaults: transparent fill, a 1dp light-blue stroke, 1dp corners, alpha 128, 20px text,
 * 3dp by 1dp padding, and 1dp side margins as LinearLayout params. Each setter overrides one of
 * these defaults, and build attaches the background and returns the view.
 */
package com.veldania.souyue.live.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.live.utils.DensityUtils;

public final class ShapeTextViewBuilder {
	private GradientDrawable background;
	private TextView textView;
	private Context context;
	public ShapeTextViewBuilder(Context context) {
		this.context = context;
		background = new GradientDrawable();
		textView = new TextView(context);
		background.setColor(context.getResources().getColor(
				android.R.color.transparent));
		background.setCornerRadius(dipToPx(1));
		background.setStroke(dipToPx(1), context.getResources().getColor(
				android.R.color.holo_blue_light));
		// Alpha is applied to the whole drawable, fill and stroke together.
		background.setAlpha(128);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		textView.setPadding(dipToPx(3), dipToPx(1),
				dipToPx(3), dipToPx(1));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = DensityUtils.dp2px(context, 1);
		layoutParams.rightMargin = DensityUtils.dp2px(context, 1);
		textView.setLayoutParams(layoutParams);
	}

	private int dipToPx(float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	private static int parseHexColor(String hex) {
		// Colors are passed without the leading '#', e.g. "FF3300" becomes "#FF3300" for
		// Color.parseColor.
		return Color.parseColor('#' + hex);
	}

	public ShapeTextViewBuilder setTextColor(String hex) {
		if (!TextUtils.isEmpty(hex)) {
			try {
				textView.setTextColor(parseHexColor(hex));
			} catch (Exception e) {
				// invalid colors are ignored
			}
		}
		return this;
	}

	public ShapeTextViewBuilder setBackgroundColor(String hex) {
		if (!TextUtils.isEmpty(hex)) {
			// Unlike setTextColor, a string that parseColor rejects throws
			// IllegalArgumentException to the caller here and in setStrokeColor.
			background.setColor(parseHexColor(hex));
		}
		return this;
	}

	public ShapeTextViewBuilder setStrokeColor(String hex) {
		if (!TextUtils.isEmpty(hex)) {
			// The stroke width is reset to 1dp whenever the color is changed.
			background.setStroke(dipToPx(1), parseHexColor(hex));
		}
		return this;
	}

	public ShapeTextViewBuilder setCornerRadius(int dp) {
		background.setCornerRadius(dipToPx(dp));
		return this;
	}

	public ShapeTextViewBuilder setTextSize(int px) {
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
		return this;
	}

	public TextView build() {
		// Each build call returns the same TextView; setters called afterwards still act on that
		// view and its attached drawable.
		textView.setBackgroundDrawable(background);
		return textView;
	}
}
