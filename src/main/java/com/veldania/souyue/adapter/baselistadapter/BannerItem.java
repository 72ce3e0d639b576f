/*
 * Shows a list row as a BannerView carousel: createView builds the view in code, bindView gives it
 * the focus list of the CrouselItemBean at that position, and a tap on a banner page comes back
 * through onItemClick, which passes the tapped SigleBigImgBean to the base class's itemListener.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;

import com.veldania.souyue.module.listmodule.CrouselItemBean;
import com.veldania.souyue.module.listmodule.SigleBigImgBean;
import com.veldania.souyue.view.BannerView;

/**
 * 描述: ListView轮播图
 */
public final class BannerItem extends BaseItemRender implements BannerView.OnBannerClickListener {
    /**
     * The same object as the base view field, kept with its BannerView type so bindView needs no
     * cast.
     */
    private BannerView bannerView;

    public BannerItem(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
    }

    @Override
    public final View createView() {
        view = new BannerView(context);
        bannerView = (BannerView) view;
        return super.createView();
    }

    @Override
    public final void bindView(int position) {
        super.bindView(position);
        CrouselItemBean item = (CrouselItemBean) adapter.getItem(position);
        bannerView.setFocusList(item.getFocus());
        bannerView.setOnBannerClickListener(this);
    }

    @Override
    public final void onItemClick(SigleBigImgBean sigle, int position) {
        if (itemListener != null) {
            itemListener.onItemClick(sigle);
        }
    }

}
