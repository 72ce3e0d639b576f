/*
 * Renders a live-stream list item. createView inflates listitem_live and caches its child views.
 * Each bind fills in the anchor nickname, the watcher count, the big image and the channel name on
 * the watch button. The image ratio is the item's imgRatio divided by 100 when that value is
 * positive, and 1.2 otherwise. The bound item is kept in liveItem so that a tap on the watch
 * button can hand it to the listener.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.facebook.drawee.view.f_2;
import com.veldania.souyue.R;
import com.veldania.souyue.module.listmodule.LiveItemBean;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.video.VideoPlayListener;
import com.veldania.souyue.view.HotConfigView;

import screen.ScreenUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 列表直播item
 */
public final class LiveItemRender extends BaseItemRender {

    private TextView nickNameView;

    private TextView watchCountView;

    private ZSImageView image;

    private TextView watchButton;

    private HotConfigView hotConfigView;

    private int screenWidth;

    private int imageWidth;

    private LiveItemBean liveItem;

    public LiveItemRender(Context context, int itemType, int bottomType, BaseListAdapter adapter) {
        super(context, itemType, bottomType, adapter);
        screenWidth = ScreenUtils.getScreenWidth(context);
        // The image spans the screen width less 20dp of side spacing.
        imageWidth = screenWidth - DensityUtils.dpToPx(context, 20);
    }

    @Override
    public View createView() {
        view = View.inflate(context, R.layout.listitem_live, null);
        this.image = (ZSImageView) view.findViewById(R.id.image);
        this.hotConfigView = (HotConfigView) view.findViewById(R.id.hotconfigView);
        this.nickNameView = (TextView) view.findViewById(R.id.live_nick_name);
        this.watchCountView = (TextView) view.findViewById(R.id.live_number);
        this.watchButton = (TextView) view.findViewById(R.id.home_wgd_tv_come);
        watchButton.setOnClickListener(this);
        return super.createView();
    }

    @Override
    public void bindData(int position) {
        super.bindData(position);
        liveItem = (LiveItemBean) adapter.getItem(position);
        // This default is used when the item gives no positive ratio.
        double ratio = 1.2;
        if(liveItem.getImgRatio() > 0)
        {
            // Locale.US keeps '.' as the decimal separator, so parseDouble can read the formatted
            // text; for example, an imgRatio of 133 becomes "1.33" and then the ratio 1.33.
            DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
            ratio = Double.parseDouble(df.format( liveItem.getImgRatio() / 100D));
        }
        nickNameView.setText(liveItem.getAnchorInfo().getNickname());
        watchCountView.setText(liveItem.getLiveRoom().getWatchCount() + "人观看");
        image.a((float) ratio);
        image.a(liveItem.getInvoke().getBigImgUrl(), f_2.a(context,
                R.drawable.default_big));
        ListTextUtils.setText(watchButton, liveItem.getFootView().getChannelName());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the watch button reacts here, and only when the listener implements
        // VideoPlayListener; any other click goes only through super.onClick.
        if (view.getId() == watchButton.getId() && listener instanceof VideoPlayListener) {
            ((VideoPlayListener) listener).onLiveItemClick(liveItem);
        }
    }
}
