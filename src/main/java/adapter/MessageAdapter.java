/*
 * Adapter for one category's service-account messages, drawn with the chat list's row layout. Each
 * row loads the account avatar and shows the name, the latest content, the formatted time and an
 * unread bubble. setData swaps in the caller's list by reference and redraws. The SwipeListView
 * passed to the constructor is not kept.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tuita.sdk.im.db.module.ServiceMessageRecent;
import com.veldania.souyue.R;
import com.veldania.souyue.im.view.SwipeListView;
import com.veldania.souyue.utils.DefaultImageOptions;
import com.veldania.souyue.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/** The service accounts of a category: avatar, name, latest message, time, unread count. */
public class MessageAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty, so getCount is 0 before setData is called; a null passed to setData would make
     * getCount throw.
     */
    private List<ServiceMessageRecent> messages = new ArrayList<ServiceMessageRecent>();

    public MessageAdapter(Context context, SwipeListView listView) {
        this.context = context;
    }

    public void setData(List<ServiceMessageRecent> messages) {
        // Keeps the caller's list itself, so later edits to it appear at the next redraw.
        this.messages = messages;
        notifyDataSetChanged();
    }

    public ServiceMessageRecent getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.im_chat_list_item, parent, false);
        ServiceMessageRecent message = messages.get(position);
        ImageLoader.getInstance().displayImage(message.getService_avatar(), (ImageView) view.findViewById(R.id.iv_chat_avatar),
                DefaultImageOptions.headOptions);
        ((TextView) view.findViewById(R.id.tv_chat_name)).setText(message.getService_name());
        ((TextView) view.findViewById(R.id.tv_chat_content)).setText(message.getContent());
        ((TextView) view.findViewById(R.id.tv_chat_time)).setText(StringUtils.formatTime(message.getDate()));
        TextView unread = (TextView) view.findViewById(R.id.tv_chat_unread);
        // The count text is set even when it is zero, and the visibility alone hides it; for
        // example, 0 hides the bubble and 3 shows "3".
        unread.setText(String.valueOf(message.getBubble_num()));
        unread.setVisibility(message.getBubble_num() > 0 ? View.VISIBLE : View.GONE);
        return view;
    }
}
