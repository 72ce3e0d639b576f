/*
 * Adapter that lists category names in Android's stock single-line row, with one TextView per row.
 */
package categoryadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.souyue.activeshow.module.AddCircleListBean;

import java.util.ArrayList;
import java.util.List;

/** The circle categories, one name a row. */
public class InterestCategoryAdapter extends BaseAdapter {
    private final Context context;
    private List<AddCircleListBean.InterestCategoryListBean> data = new ArrayList<AddCircleListBean.InterestCategoryListBean>();

    public InterestCategoryAdapter(Context context, List<AddCircleListBean.InterestCategoryListBean> data) {
        this.context = context;
        // A null list at construction keeps the empty default, so getCount returns 0; setData
        // stores whatever it is given.
        if (data != null) {
            this.data = data;
        }
    }

    public void setData(List<AddCircleListBean.InterestCategoryListBean> data) {
        // Stores the caller's list itself and redraws.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the same value as getItem: the category bean at that position.
     */
    public Object getListItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of simple_list_item_1 is a TextView, so the cast holds for both fresh and
        // recycled rows.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(data.get(position).getName());
        return view;
    }
}
