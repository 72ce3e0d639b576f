/*
 * Generic list adapter. A subclass names a row layout and fills each row from its item, while
 * getView reuses recycled rows and the ViewHolder stored in their tag. The ViewHolder caches each
 * child view by id, so findViewById normally runs once per id per row.
 */
package adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** A list's adapter over a list of items: each row from getLayoutId(), filled by bindView. */
public abstract class BaseListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list is held by reference, so its later changes show once the list view is told
     * to refresh.
     */
    private final List list;

    public BaseListAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    protected abstract int getLayoutId();

    protected abstract void bindView(ViewHolder holder, Object entity, int position);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated with no parent and tagged with a new holder; a recycled row
        // already carries the holder from an earlier call.
        if (convertView == null) {
            convertView = View.inflate(context, getLayoutId(), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, list.get(position), position);
        return convertView;
    }

    /** A row's views, each looked up once. */
    public static final class ViewHolder {
        private final View row;
        private final SparseArray<View> views = new SparseArray<View>();

        ViewHolder(View row) {
            this.row = row;
        }

        public View getView(int id) {
            View view = views.get(id);
            // SparseArray.get returns null both for a missing key and for a stored null, so an id
            // that matched no view is searched for again on every call.
            if (view == null) {
                view = row.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
