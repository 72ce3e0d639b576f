package sharegrid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 分享菜单（九宫格样式）：每项是一个分享目标的名字和 id
 */
public class ShareGridAdapter extends BaseAdapter {
    private final Context context;
    private final String[] titles;
    private final int[] ids;

    public ShareGridAdapter(Context context, String shareType) {
        this.context = context;
        titles = new String[0];
        ids = new int[0];
    }

    public Integer getShareId(int position) {
        return position < ids.length ? ids[position] : null;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        view.setText(titles[position]);
        return view;
    }
}
