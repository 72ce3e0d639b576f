/*
 * Shows each item's title in a checked row, checked when its status is "0". updateItem flips an
 * item's status in place and refreshes the list.
 */
package listadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.veldania.souyue.module.SuberedItemInfo;

import java.util.List;

/** Items to subscribe: each one's title, checked while the user subscribes it (status "0"). */
public class SubscribedItemAdapter extends ArrayAdapter<SuberedItemInfo> {

    public SubscribedItemAdapter(Context context, List<SuberedItemInfo> items) {
        super(context, android.R.layout.simple_list_item_checked, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The simple_list_item_checked layout makes the base view a CheckedTextView, and its text
        // is then replaced with the title.
        CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getTitle());
        view.setChecked("0".equals(getItem(position).getStatus()));
        return view;
    }

    /** The item was subscribed or unsubscribed: flips its status. */
    public void updateItem(SuberedItemInfo item) {
        // Only "0" becomes "1". Any other status, such as "1" or null, becomes "0". The item
        // itself is changed.
        item.setStatus("0".equals(item.getStatus()) ? "1" : "0");
        notifyDataSetChanged();
    }
}
