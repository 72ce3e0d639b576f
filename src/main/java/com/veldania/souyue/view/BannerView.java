/*
 * Carousel that shows one large image per page and reports taps on it. The pager's adapter reads
 * the focus list on each call, so setFocusList swaps the list and then notifies the adapter. Each
 * page is a new ImageView filled through the shared ImageLoader, and the page is removed again
 * when the pager destroys it.
 */
package com.veldania.souyue.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.souyue.module.listmodule.SigleBigImgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每页一张大图，点击回调 onItemClick
 */
public class BannerView extends ViewPager {

    public interface OnBannerClickListener {
        void onItemClick(SigleBigImgBean item, int position);
    }

    private List<SigleBigImgBean> focus = new ArrayList<SigleBigImgBean>();
    private OnBannerClickListener listener;

    public BannerView(Context context) {
        super(context);
        // The height is half the screen width, e.g. 540 px on a 1080 px wide screen; AbsListView
        // layout params let the banner be added as a child of a list.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().widthPixels / 2));
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return focus.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so a plain identity
                // comparison matches a view to its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage(focus.get(position).getBigImgUrl(), image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // focus is read at tap time, so the item comes from the list that is
                            // current then, not from the list the page was built with.
                            listener.onItemClick(focus.get(position), position);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setFocusList(List<SigleBigImgBean> list) {
        // A null list is replaced by an empty one so that getCount never dereferences null.
        focus = list == null ? new ArrayList<SigleBigImgBean>() : list;
        getAdapter().notifyDataSetChanged();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }
}
