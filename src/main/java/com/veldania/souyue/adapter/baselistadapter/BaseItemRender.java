/*
 * Shared base for list row renders. A subclass sets view, then createView finds the title text in
 * it. The adapter calls bindData for each position, which forwards to the overridable bindView.
 * The base keeps the page and data types, the adapter and the ListManager handed in after
 * creation, and offers image helpers over ZSImageView and the image loader.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.facebook.drawee.view.f_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.veldania.souyue.R;
import com.veldania.souyue.circle.model.CommunityItemData;
import com.veldania.souyue.module.listmodule.BaseListData;

/**
 * 列表 item render 的基类：子类在 createView 中先给 view 赋值再调用 super.createView()
 */
public abstract class BaseItemRender implements ItemRender, View.OnClickListener {

    /** 轮播图等 item 的点击回调 */
    public interface OnItemClickListener {
        void onItemClick(BaseListData data);
    }

    protected View view;
    protected Context context;
    protected BaseListAdapter adapter;
    protected TextView titleText;
    protected ListManager listener;
    protected OnItemClickListener itemListener;
    protected int pageType;
    protected int dataType;

    public BaseItemRender(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        this.context = context;
        this.pageType = pageType;
        this.dataType = dataType;
        this.adapter = adapter;
    }

    @Override
    public View createView() {
        // titleText stays null when the view has no R.id.title child.
        titleText = (TextView) view.findViewById(R.id.title);
        return view;
    }

    @Override
    public void bindData(int position) {
        // The only step is bindView, so subclasses override bindView and leave bindData to route
        // positions.
        bindView(position);
    }

    public void bindView(int position) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public void setListManager(ListManager listManager) {
        listener = listManager;
    }

    protected void loadImage(ZSImageView image, String url, int defaultRes, ImageLoadingListener l) {
        image.a(url, f_2.a(context, defaultRes));
        // A listener, when given, gets a separate load of the same url through the global
        // ImageLoader, in addition to the view's own.
        if (l != null) {
            ImageLoader.getInstance().loadImage(url, l);
        }
    }

    protected void showImage(ZSImageView image, String url, int defaultRes, ImageLoadingListener l) {
        loadImage(image, url, defaultRes, l);
    }

    protected String getTitle(BaseListData data) {
        // A null title comes back as "", so callers can set it on a TextView directly.
        return data.getTitle() == null ? "" : data.getTitle();
    }

    protected CharSequence buildTitle(CommunityItemData item) {
        // CommunityItemData goes through the BaseListData getTitle, so this returns the plain
        // title unless a subclass overrides it to build a styled one.
        return getTitle(item);
    }
}
