/*
 * Pages through a list of views that are already built. instantiateItem adds the view for a
 * position to the container and returns that view as its key, isViewFromObject matches by
 * identity, and destroyItem removes the view again. The views are held for the whole life of the
 * adapter, so a page that comes back is the same view with its state intact.
 */
package com.veldania.souyue.live.views.customviews;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** The pages of the emoji panel. */
public class EmojiPagerAdapter extends PagerAdapter {
    private final ArrayList<View> pages;

    public EmojiPagerAdapter(ArrayList<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so destroyItem must already have removed it before it
        // is added again here.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
