/*
 * The base item most renders here extend. createView inflates the default layout and keeps the
 * description and image views. bindData reads the adapter's item at the position and fills the
 * title, the description and the first image. Subclasses that call super.createView first get the
 * same view tree and can look up further children in it, as the video item does.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.R;
import com.veldania.souyue.module.listmodule.BaseListData;

import java.util.List;

/**
 * 默认 item：标题、描述、第一张图
 */
public class DefaultRender extends BaseItemRender {
    protected TextView descView;
    protected ZSImageView image;

    public DefaultRender(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
    }

    @Override
    public View createView() {
        view = View.inflate(context, R.layout.listitem_default, null);
        descView = (TextView) view.findViewById(R.id.desc);
        image = (ZSImageView) view.findViewById(R.id.image);
        // view must be inflated before the base createView is called, and its return value is
        // passed back unchanged.
        return super.createView();
    }

    @Override
    public void bindData(int position) {
        super.bindData(position);
        // The item is cast to BaseListData without a check, so the adapter must hold that type at
        // every position bound through this render.
        BaseListData item = (BaseListData) adapter.getItem(position);
        // The title text is parsed as HTML, so markup in titles becomes styling.
        titleText.setText(Html.fromHtml(getTitle(item)));
        ListTextUtils.setText(descView, item.getDesc());
        List<String> images = item.getImage();
        // Only the first image is loaded. A null or empty list hides the view instead of leaving
        // it as an earlier bind set it.
        if (images != null && images.size() > 0) {
            image.setVisibility(View.VISIBLE);
            loadImage(image, images.get(0), R.drawable.default_small, null);
        } else {
            image.setVisibility(View.GONE);
        }
    }
}
