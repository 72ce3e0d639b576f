/*
 * Adapter for the home news list. It keeps its own copy of the rows, draws each row from
 * home_list_item, and passes channel and "not interested" taps to optional listeners. setItems
 * replaces the rows and stamps the refresh time, and addMore appends a page. The id getters read
 * the first or last row's id or blog id for the caller to page with.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.module.SearchResultItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The rows of a home list: title (grey once read), channel (tappable), date and the "not
 * interested" button. Gives the ids that page the list: the first (index) and the last item's.
 */
public class ListAdapter extends BaseAdapter {

    public interface OnChannelClickListener {
        void onClick(SearchResultItem item);
    }

    public interface OnUninterestClickListener {
        void onUninterestClick(View anchor, int position, SearchResultItem item);
    }

    private final Context context;
    /**
     * setItems and addMore copy the given rows into this list, so later changes to the caller's
     * list never reach the adapter.
     */
    private final List<SearchResultItem> items = new ArrayList<SearchResultItem>();
    /** 0 headline and recommend, 1 other lists, 2 interest (rows name their circle). */
    private int loadType;
    private String refreshTime;
    private OnChannelClickListener onChannelClickListener;
    private OnUninterestClickListener onUninterestClickListener;

    public ListAdapter(Context context) {
        this.context = context;
    }

    public void addMore(List<SearchResultItem> more) {
        items.addAll(more);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public String getIndexId() {
        // Returns "0" when there are no rows; otherwise the first row's id as text, so an id of
        // 1520 gives "1520".
        return items.isEmpty() ? "0" : String.valueOf(items.get(0).getId());
    }

    public String getInterestIndexId() {
        // Works like getIndexId but reads the blog id, which the interest list uses.
        return items.isEmpty() ? "0" : String.valueOf(items.get(0).getBlog_id());
    }

    public String getInterestLastId() {
        return items.isEmpty() ? "0" : String.valueOf(items.get(items.size() - 1).getBlog_id());
    }

    @Override
    public SearchResultItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getLastId() {
        return items.isEmpty() ? "0" : String.valueOf(items.get(items.size() - 1).getId());
    }

    /** When the list was last filled (milliseconds as text), null before that. */
    public String getRefreshTime() {
        return refreshTime;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled in full, including new click listeners, so nothing from the
        // row's earlier item stays on it.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.home_list_item, parent, false);
        final SearchResultItem item = items.get(position);
        TextView title = (TextView) view.findViewById(R.id.item_title);
        title.setText(item.title());
        // Both colours are set explicitly, so a recycled row never keeps the other item's grey or
        // black.
        title.setTextColor(item.hasRead() ? Color.GRAY : Color.BLACK);
        TextView channel = (TextView) view.findViewById(R.id.item_channel);
        // With loadType 2 the channel slot shows the row's interest name; with any other value it
        // shows the channel name.
        channel.setText(loadType == 2 ? item.interestName() : item.getChannelName());
        channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after the row was
                // drawn still gets the tap; with none set, the tap is dropped.
                if (onChannelClickListener != null) {
                    onChannelClickListener.onClick(item);
                }
            }
        });
        ((TextView) view.findViewById(R.id.item_date)).setText(item.date());
        view.findViewById(R.id.item_uninterest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUninterestClickListener != null) {
                    onUninterestClickListener.onUninterestClick(v, position, item);
                }
            }
        });
        return view;
    }

    /** Drops the rows of that date. */
    public void removeByTime(String time) {
        // A row is removed only when its date() text equals time exactly. The list isn't redrawn
        // here; the caller must call notifyDataSetChanged.
        Iterator<SearchResultItem> it = items.iterator();
        while (it.hasNext()) {
            if (time.equals(it.next().date())) {
                it.remove();
            }
        }
    }

    public void removeItem(SearchResultItem item) {
        // Removes only the first row equal to item and, like removeByTime, does not notify the
        // list.
        items.remove(item);
    }

    public void setItems(List<SearchResultItem> list) {
        items.clear();
        items.addAll(list);
        // The time is stamped only here, so addMore leaves the refresh time unchanged.
        refreshTime = String.valueOf(System.currentTimeMillis());
        notifyDataSetChanged();
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setOnChannelClickListener(OnChannelClickListener listener) {
        onChannelClickListener = listener;
    }

    public void setOnUninterestClickListener(OnUninterestClickListener listener) {
        onUninterestClickListener = listener;
    }
}
