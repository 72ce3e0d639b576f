/*
 * Renders an activity row's footer: tags, an optional divider, a participant count with a start or
 * end countdown, and a clickable channel keyword. createView must run before bindData, because
 * bindData fills the views it looks up. bindData picks one of three time states by comparing the
 * current clock with the item's begin and end times. formatRemaining turns the remaining
 * milliseconds into whole days, hours or minutes. A keyword click goes to the listener only when
 * that listener is a VideoPlayListener; any other listener type logs an error.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.utils.LogUtils;
import com.veldania.souyue.video.VideoPlayListener;
import com.veldania.souyue.view.BorderTextView;

/**
 * @类名称:ActivityBottomHolder
 * @功能描述: 互动底栏
 */
public final class ActivityBottomHolder extends BaseListHolder implements
		OnClickListener {
	private BorderTextView tagView;
	private TextView textView;
	private TextView keywordView;
	private View dividerView;

	public ActivityBottomHolder(Context context, int bottomType,
			BaseListAdapter adapter) {
		super(context, bottomType, adapter);
	}

	@Override
	public final View createView() {
		// The layout is inflated without a parent; the base createView is called last, so the
		// returned view has its children already found and the click listener already wired.
		view = View.inflate(context, R.layout.listitem_bottom_6, null);
		tagView = (BorderTextView) view.findViewById(R.id.bottom6_tag);
		textView = (TextView) view.findViewById(R.id.bottom6_text);
		keywordView = (TextView) view
				.findViewById(R.id.bottom6_keyword);
		dividerView = view.findViewById(R.id.bottom6_divider);

		keywordView.setOnClickListener(this);
		return super.createView();
	}

	@Override
	public final void bindData(int position) {
		super.bindData(position);
		// With no bound data the method returns early, so every view keeps what the previous row
		// showed.
		if (this.data == null) {
			return;
		}
		// Assumes a listener is set. Visibility is set in both branches because the
		// view is reused across rows.
		if (listener.isDividerShown()) {
			dividerView.setVisibility(View.VISIBLE);
		} else {
			dividerView.setVisibility(View.GONE);
		}
		tagView.setTags(data.getTag());

		// Before the begin time the countdown runs to the start, after the end time a fixed
		// "ended" text is shown, and in between it runs to the end; a time equal to either bound
		// falls into the middle branch.
		String time = "";
		long startTime = data.getBeginTime();
		long endTime = data.getEndTime();
		long now = System.currentTimeMillis();
		if (now < startTime) {
			// The remaining span sits inside a font tag so that Html.fromHtml renders it in a
			// different color from the rest of the text.
			time = String.format("还有<font color='#d73c3c'>%s</font>开始",
					formatRemaining(now, startTime));
		} else if (now > endTime) {
			time = "活动已结束";
		} else {
			time = String.format("还有<font color='#d73c3c'>%s</font>结束",
					formatRemaining(now, endTime));
		}

		String join = String.format("%d人参与 | ", data.getWatchCount());
		// The count and the time text are joined before parsing, so the whole line becomes one
		// Spanned; for example 12 participants with 3 days left gives "12人参与 | 还有3天结束".
		Spanned span = Html.fromHtml(join + time);

		textView.setText(span);
		ListTextUtils.showText(keywordView, data.getChannelName());
	}

	public final void onClick(View v) {
		if (listener == null) {
			return;
		}
		if (listener instanceof VideoPlayListener) {
			if (v.getId() == keywordView.getId()) {
				((VideoPlayListener) listener).onKeywordClick(itemData);
			}
		} else {
			LogUtils.logError(context, "IBottomInvoke6 error can not convert");
		}
	}

	/**
	 * Callers pass an end time that is not earlier than nowTime, so betweenTime is zero or more;
	 * the divisions are done in float and truncated toward zero.
	 */
	private static String formatRemaining(long nowTime, long endTime) {
		String time = "";
		long betweenTime = endTime - nowTime;
		int leftday = (int) (betweenTime / (24 * 60 * 60 * 1000f));
		// Under one day the text falls to hours, and under one hour to minutes: 90 minutes gives
		// "1小时", 30 minutes gives "30分钟", and exactly 0 gives "0分钟".
		if (leftday == 0) { // 今天到期
			int hour = (int) (betweenTime / (60 * 60 * 1000f));
			time = hour + "小时";
			if (hour == 0) {
				int min = (int) (betweenTime / (60 * 1000f));
				time = min + "分钟";
			}
		} else if (leftday > 0) { // 将要到期
			// Whole days are truncated, so 2.9 days shows as "2天"; a negative day count matches
			// neither branch and returns the empty string.
			time = leftday + "天";
		}

		return time;
	}
}
