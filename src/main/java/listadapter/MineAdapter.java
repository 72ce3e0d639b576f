/*
 * Shows each menu entry's title in a row and puts a dot on the row whose title matches the marked
 * title. setMarkedTitle changes that title and refreshes the view.
 */
package listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.ydypt.module.MineBean;

import java.util.ArrayList;

/** The rows of the Mine menu and of the reading hub: each entry's title. */
public class MineAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list is kept, not copied, so changes to it show only after
     * notifyDataSetChanged.
     */
    private final ArrayList<MineBean.MineInfo> items;
    private String markedTitle;

    public MineAdapter(Context context, ArrayList<MineBean.MineInfo> items) {
        this.context = context;
        this.items = items;
    }

    /** Marks the row with this title with a dot (null: no row). */
    public void setMarkedTitle(String title) {
        markedTitle = title;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MineBean.MineInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mine_item, parent, false);
        }
        String title = getItem(position).getTitle();
        ((TextView) convertView.findViewById(R.id.mine_item_title)).setText(title);
        // The dot shows only when the title equals markedTitle. A null title is never marked, a
        // null markedTitle marks no row, and several rows titled "A" are all marked when "A" is
        // marked.
        convertView.findViewById(R.id.mine_item_dot).setVisibility(
                title != null && title.equals(markedTitle) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
