/*
 * Binds a live-room header row from a LiveItemBean: a main image, the anchor's avatar and
 * nickname, and the room's watch count. bindView picks the image ratio from the category and takes
 * the main image URL from the invoke, falling back to the live thumbnail. When the anchor has no
 * image of their own, the main image is used as the avatar.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.R;
import com.veldania.souyue.live.model.LiveAnchorInfo;
import com.veldania.souyue.live.model.LiveRoom;
import com.veldania.souyue.module.listmodule.LiveItemBean;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.view.HotConfigView;

import screen.ScreenUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 描述: 直播详情
 */
public final class LiveHeaderItem extends BaseItemRender {
    private ZSImageView image;
    private HotConfigView hotConfigView;
    private ZSImageView authorLogo;
    private TextView authorName;
    private TextView postTime;
    private int screenWidth;
    private int imageWidth;

    public LiveHeaderItem(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
        screenWidth = ScreenUtils.getScreenWidth(context);
        imageWidth = screenWidth - DensityUtils.dip2px(context, 20);
    }

    @Override
    public final View createView() {
        view = View.inflate(context, R.layout.listitem_liveheader, null);
        image = (ZSImageView) view.findViewById(R.id.image);
        hotConfigView = (HotConfigView) view.findViewById(R.id.hotconfigView);
        authorLogo = (ZSImageView) view.findViewById(R.id.author_logo);
        authorName = (TextView) view.findViewById(R.id.author_nickname);
        postTime = (TextView) view.findViewById(R.id.posts_time);
        return super.createView();
    }

    @Override
    public final void bindView(int position) {
        super.bindView(position);
        LiveItemBean item = (LiveItemBean) adapter.getItem(position);
        // 1.0 stays unless the category is one of the two shown here, compared ignoring case, and
        // imgRatio is positive; a GIF with imgRatio 75 gets 0.75, and a null category keeps 1.0.
        double ratio = 1.0;
        if (item.getCategory() != null) {
            if (item.getCategory().equalsIgnoreCase("GIF") || item.getCategory().equalsIgnoreCase("图集")) {
                if (item.getImgRatio() > 0) {
                    DecimalFormat format = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
                    ratio = Double.parseDouble(format.format(item.getImgRatio() / 100.0));
                }
            }

        }
        image.a((float) ratio);
        String imageUrl;
        String authorIconUrl = null;
        // getInvoke is called without a null check. Only its big image URL is tested, and when
        // that is null the live thumbnail is used.
        if (item.getInvoke().getBigImgUrl() != null) {
            imageUrl = item.getInvoke().getBigImgUrl();
        } else {
            imageUrl = item.getLiveThumb();
        }
        LiveAnchorInfo anchorInfo = item.getAnchorInfo();
        // Without anchor info the avatar URL stays null, and the nickname keeps whatever text the
        // view already held.
        if (anchorInfo != null) {
            if (anchorInfo.getUserImage() != null) {
                authorIconUrl = anchorInfo.getUserImage();
            } else {
                authorIconUrl = imageUrl;
            }
            authorName.setText(anchorInfo.getNickname());
        }
        image.a(imageUrl, com.facebook.drawee.view.f_2.a(context, R.drawable.default_big));
        authorLogo.a(authorIconUrl, com.facebook.drawee.view.f_2.c(context, R.drawable.default_head));

        LiveRoom liveRoom = item.getLiveRoom();
        // The watch count is written only when a room is present; otherwise the old text stays.
        if (liveRoom != null) {
            postTime.setText(String.valueOf(liveRoom.getWatchCount()));
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

    }
}
