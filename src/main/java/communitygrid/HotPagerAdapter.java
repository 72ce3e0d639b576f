/*
 * Serves a list of CommGridView pages to a ViewPager, using each view itself as its page key:
 * instantiateItem adds the view to the container and returns it, and destroyItem removes that same
 * view again.
 */
package communitygrid;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.veldania.souyue.activeshow.view.CommGridView;

import java.util.List;

/** The pages of the hot-community grid. */
public class HotPagerAdapter extends PagerAdapter {
    private List<CommGridView> views;

    public HotPagerAdapter(Context context, List<CommGridView> views) {
        this.views = views;
    }

    public void setViews(List<CommGridView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Answering POSITION_NONE for every page makes the pager drop and rebuild all pages on
        // notifyDataSetChanged, so a list swapped in by setViews takes effect.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
