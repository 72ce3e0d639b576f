/*
 * Binds a live shortcut row into the same layout as the live-room header, adds a listener to the
 * come button and hides the live_want view. Unlike the header row it reads the category, invoke,
 * anchor info and live room without null checks, so each must be present in the bean.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.R;
import com.veldania.souyue.module.listmodule.LiveItemBean;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.view.HotConfigView;

import screen.ScreenUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 描述: 直播快捷方式
 */
public final class LiveShortcutItem extends BaseItemRender {
    private ZSImageView image;
    private HotConfigView hotConfigView;
    private ZSImageView authorLogo;
    private TextView authorName;
    private TextView postsTime;
    private TextView comeButton;
    private int screenWidth;
    private int imageWidth;

    public LiveShortcutItem(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
        screenWidth = ScreenUtils.getScreenWidth(context);
        imageWidth = screenWidth - DensityUtils.dip2px(context, 20);
    }

    @Override
    public final View createView() {
        view = View.inflate(context, R.layout.listitem_liveheader, null);
        image = (ZSImageView) view.findViewById(R.id.image);
        hotConfigView = (HotConfigView) view.findViewById(R.id.hotconfigView);
        comeButton = (TextView) view.findViewById(R.id.home_wgd_tv_come);
        // Registered once here rather than in bindView, because the button belongs to this view
        // for its whole life.
        comeButton.setOnClickListener(this);
        authorLogo = (ZSImageView) view.findViewById(R.id.author_logo);
        authorName = (TextView) view.findViewById(R.id.author_nickname);
        postsTime = (TextView) view.findViewById(R.id.posts_time);
        return super.createView();
    }

    @Override
    public final void bindView(int position) {
        super.bindView(position);
        LiveItemBean item = (LiveItemBean) adapter.getItem(position);
        double ratio = 1.0;
        // Ratio as in the header row: 1.0 unless the category is one of the two listed and
        // imgRatio is positive, so 120 gives 1.2.
        if (item.getCategory().equalsIgnoreCase("GIF") || item.getCategory().equalsIgnoreCase("图集")) {
            if (item.getImgRatio() > 0) {
                DecimalFormat format = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
                ratio = Double.parseDouble(format.format(item.getImgRatio() / 100.0));
            }
        }
        // INVISIBLE rather than GONE, so the view still takes up its space in the layout.
        view.findViewById(R.id.live_want).setVisibility(View.INVISIBLE);
        image.a((float) ratio);
        // No fallback here: the invoke's big image URL is used as it is.
        image.a(item.getInvoke().getBigImgUrl(), com.facebook.drawee.view.f_2.a(context, R.drawable.default_big));
        // The author logo loads the anchor's user image.
        authorLogo.a(item.getAnchorInfo().getUserImage(), com.facebook.drawee.view.f_2.c(context, R.drawable.default_head));
        authorName.setText(item.getAnchorInfo().getNickname());
        postsTime.setText(String.valueOf(item.getLiveRoom().getWatchCount()));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

    }
}
