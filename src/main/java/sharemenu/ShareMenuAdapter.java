/*
 * Adapter over share targets held as four parallel pieces: the ShareType list and arrays of icons,
 * titles and ids read from ShareTypeLists. setTypes rebuilds all four together, so index i names
 * the same target in each. retain narrows the list, and getView draws each entry as a centred
 * TextView with its icon above its title.
 */
package sharemenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.souyue.share.ShareType;
import com.veldania.souyue.share.ShareTypeLists;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享菜单：每项是一个分享目标的图标、名字和 id（取自 ShareTypeLists）
 */
public class ShareMenuAdapter extends BaseAdapter {
    private final Context context;
    private List<ShareType> types;
    private int[] icons;
    private String[] titles;
    private int[] ids;

    /** 预设只有列表页的 "16" 一种：所有有 id 的分享目标 */
    public ShareMenuAdapter(Context context, String shareType) {
        this.context = context;
        setTypes(ShareTypeLists.getSouyueOnlyTypes());
    }

    /**
     * Recomputes every array from the new list and tells attached views to redraw. It also runs
     * from the constructor.
     */
    private void setTypes(List<ShareType> types) {
        this.types = types;
        icons = ShareTypeLists.getIconResIds(types);
        titles = ShareTypeLists.getTypeTitles(types);
        ids = ShareTypeLists.getTypeIds(types);
        notifyDataSetChanged();
    }

    /** Keeps only the targets whose ids are in the list. */
    public void retain(List<Integer> shareIds) {
        List<ShareType> kept = new ArrayList<ShareType>();
        // Walks in the current order, so kept targets keep their order. For example, ids {1, 5, 9}
        // with shareIds [9, 1] keep the targets of 1 and 9, in that order. ids[i] is boxed to
        // Integer, so contains compares by value, and an empty list removes every target.
        for (int i = 0; i < ids.length; i++) {
            if (shareIds.contains(ids[i])) {
                kept.add(types.get(i));
            }
        }
        setTypes(kept);
    }

    public Integer getShareId(int position) {
        return ids[position];
    }

    @Override
    public int getCount() {
        // The count follows ids, which setTypes keeps the same length as titles and icons.
        return ids.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the title string of that target; its share id comes from getShareId.
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView, which this adapter only ever creates as a TextView. Every property
        // is reset below, so nothing carries over from the row it showed before.
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        view.setGravity(Gravity.CENTER);
        // Padding is 12 raw pixels at the top and bottom, not scaled for screen density.
        view.setPadding(0, 12, 0, 12);
        view.setCompoundDrawablesWithIntrinsicBounds(0, icons[position], 0, 0);
        view.setText(titles[position]);
        return view;
    }
}
