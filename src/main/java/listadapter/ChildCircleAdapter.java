/*
 * Fills a list view with circle rows from the adapter's own list of entries. The constructor,
 * setDatas and addMoreDatas copy entries into that list, and the last two refresh the view.
 * getView binds each row from its entry and sends taps on the button to the listener set through
 * setSubClickListener.
 */
package listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.activeshow.module.MyCircleListBean;
import com.veldania.souyue.activeshow.module.ThreeLineDescItem;
import com.veldania.souyue.utils.DefaultImageOptions;

import java.util.ArrayList;
import java.util.List;

/** A category's circles: logo, title, description and a subscribe / quit button per row. */
public class ChildCircleAdapter extends BaseAdapter {

    public interface SubClickListener {
        void onSubClick(ThreeLineDescItem data);
    }

    private final Context context;
    /**
     * The entries are copied in, so later changes to the caller's list don't show. getDatas,
     * however, hands out this list itself.
     */
    private final List<ThreeLineDescItem> datas = new ArrayList<ThreeLineDescItem>();
    private SubClickListener subClickListener;

    public ChildCircleAdapter(Context context, List<? extends ThreeLineDescItem> datas) {
        this.context = context;
        // A null list leaves the adapter empty. setDatas and addMoreDatas have no such check and
        // need a non-null list.
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    public void setSubClickListener(SubClickListener listener) {
        subClickListener = listener;
    }

    public List<ThreeLineDescItem> getDatas() {
        return datas;
    }

    public void setDatas(List<? extends ThreeLineDescItem> list) {
        // The list is cleared first and then filled through addMoreDatas, so a replacement needs
        // only one notifyDataSetChanged.
        datas.clear();
        addMoreDatas(list);
    }

    public void addMoreDatas(List<? extends ThreeLineDescItem> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public ThreeLineDescItem getDataAt(int position) {
        return datas.get(position);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when setDatas reorders or replaces the entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.child_circle_item, parent, false);
        // Every entry must be a RecommendInterestListBean, whatever its declared ThreeLineDescItem
        // type, or this cast throws.
        final MyCircleListBean.RecommendInterestListBean item = (MyCircleListBean.RecommendInterestListBean) datas.get(position);
        DefaultImageOptions.loader.displayImage(item.getLogo(), (ImageView) view.findViewById(R.id.child_circle_logo),
                DefaultImageOptions.logoOptions);
        ((TextView) view.findViewById(R.id.child_circle_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.child_circle_desc)).setText(item.getDesc());
        TextView sub = (TextView) view.findViewById(R.id.child_circle_sub);
        // The label follows hasSub: true shows the quit text, false shows the subscribe text.
        sub.setText(item.hasSub() ? R.string.child_circle_quit : R.string.child_circle_sub);
        // A new listener is set on every bind, so a recycled row's button acts on the item now
        // shown and not on the one it showed before.
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still gets taps. With
                // none set, taps do nothing.
                if (subClickListener != null) {
                    subClickListener.onSubClick(item);
                }
            }
        });
        return view;
    }
}
