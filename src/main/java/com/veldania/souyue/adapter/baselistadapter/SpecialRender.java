/*
 * Renders a special-topic row with a big image plus date, description and focus text. The views
 * are looked up once in createView. Each bind fills them from the SpecialItemData at the given
 * position.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.R;
import com.veldania.souyue.module.listmodule.SpecialItemData;

public final class SpecialRender extends BaseItemRender {

    TextView dateView;

    TextView tagView;

    TextView descView;

    ZSImageView image;

    public SpecialRender(Context context, int itemType, int bottomType, BaseListAdapter adapter) {
        super(context, itemType, bottomType, adapter);
    }

    @Override
    public View createView() {
        view = View.inflate(context, R.layout.listitem_special, null);
        this.dateView = (TextView) view.findViewById(R.id.date);
        this.descView = (TextView) view.findViewById(R.id.desc);
        this.image = (ZSImageView) view.findViewById(R.id.image);
        this.tagView = (TextView) view.findViewById(R.id.tag_text);
        return super.createView();
    }

    @Override
    public void bindData(int position) {
        super.bindData(position);
        SpecialItemData data = (SpecialItemData) adapter.getItem(position);
        // The big image falls back to the default_big placeholder.
        loadImage(image, data.getBigImgUrl(), R.drawable.default_big, null);
        ListTextUtils.setText(dateView, data.getHappenTime());
        ListTextUtils.setText(descView, data.getDesc());
        ListTextUtils.setText(tagView, data.getFocus());
    }

    /**
     * Does nothing beyond the base class's recycle step.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();
    }
}
