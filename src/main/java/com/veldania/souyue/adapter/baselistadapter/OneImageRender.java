/*
 * Renders a news item with one thumbnail, an optional video duration, a hot-config icon and a
 * title sized by the user's font setting. The constructor computes the thumbnail size once, and
 * createView applies it to the image's layout params. bindData fills every view from the
 * DefaultItemBean at the given position. A tap on the thumbnail opens an image preview.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.R;
import com.veldania.souyue.module.listmodule.DefaultItemBean;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.utils.Navigator;
import com.veldania.souyue.utils.PrefsUtil;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.view.HotConfigView;

import screen.ScreenUtils;

public final class OneImageRender extends BaseItemRender {

    private TextView durationView;

    private LinearLayout durationLayout;//播放时长View的父View

    private ZSImageView image;

    private HotConfigView hotConfigView;

    private int screenWidth;

    private int imageWidth;

    private int imageHeight;

    public OneImageRender(Context context, int itemType, int bottomType, BaseListAdapter adapter) {
        super(context, itemType, bottomType, adapter);
        screenWidth = ScreenUtils.getScreenWidth(context);
        // Example: on a 1080px-wide screen where 48dp comes to 144px, the width is (1080-144)/3 =
        // 312 and the height is 312*2/3 = 208.
        imageWidth = (screenWidth - DensityUtils.dpToPx(context, 48)) / 3;
        imageHeight = imageWidth * 2 / 3;// 3:2
    }

    @Override
    public View createView() {
        view = View.inflate(context, R.layout.listitem_oneimage, null);
        this.image = (ZSImageView) view.findViewById(R.id.image);
        this.durationView = (TextView) view.findViewById(R.id.during);//播放时长
        this.durationLayout = (LinearLayout) view.findViewById(R.id.duringLayout);
        // The cast requires the image's parent in listitem_oneimage to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        image.setLayoutParams(layoutParams);

        this.hotConfigView = (HotConfigView) view.findViewById(R.id.hotconfigView);
        return super.createView();
    }

    @Override
    public void bindData(int position) {
        super.bindData(position);
        DefaultItemBean item = (DefaultItemBean) adapter.getItem(position);
        // The duration shows only when the category is exactly "视频" and the duration has a value;
        // otherwise its whole layout is hidden.
        if ("视频".equals(item.getCategory()) && StringUtils.hasValue(item.getDuration())) {//是视频的话设置时长并显示
            durationLayout.setVisibility(View.VISIBLE);
            durationView.setText(item.getDuration());
        } else {
            durationLayout.setVisibility(View.GONE);
        }
        // With no images, an empty string is passed as the URL together with the default_small
        // placeholder.
        loadImage(image, item.getImage().size() > 0 ? item.getImage().get(0) : "", R.drawable.default_small, null);
        hotConfigView.setTitleIcon(item.getTitleIcon());
        // The font size is read from preferences again on every bind, so a changed setting reaches
        // rows as they are rebound.
        PrefsUtil.load();
        float size = PrefsUtil.getFontSize(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        // With a title icon, ListTextUtils builds the title together with the icon; otherwise the
        // title is parsed as HTML.
        if (item.getTitleIcon() != null) {
            titleText.setText(ListTextUtils.buildTitle(context, item.getTitleIcon(), item.getTitle()));

        } else {
            titleText.setText(Html.fromHtml(item.getTitle()));
        }
        // The tag holds the first image URL, or "" when there is none.
        image.setTag(item.getImage().size() > 0 ? item.getImage().get(0) : "");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == image.getId()) {//点击图片放大预览图片
            Navigator.openImage(context, image.d());
        }
    }
}
