/*
 * Adapter for the chat tab. Each MessageRecent becomes a row with avatar, name, last message, time
 * and unread bubble. A tap opens the service message page for category rows and the chat screen
 * for all others. The delete button removes the recent chat through IMService and then asks the
 * fragment to reload its recent chats. The SwipeListView passed to the constructor is not kept.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tuita.sdk.im.db.module.MessageRecent;
import com.veldania.souyue.R;
import com.veldania.souyue.im.ac.IMChatActivity;
import com.veldania.souyue.im.ac.IMSouYueMessageActivity;
import com.veldania.souyue.im.fragment.ChatFragment;
import com.veldania.souyue.im.services.IMService;
import com.veldania.souyue.im.view.SwipeListView;
import com.veldania.souyue.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat tab's rows: a recent chat, a group or a service-account category, with its unread count; a tap opens it.
 * A recent chat's row swiped aside shows its delete button.
 */
public class ChatListAdapter extends BaseAdapter {
    private final Activity activity;
    private final ChatFragment fragment;
    /**
     * The default head image is shown while loading, for an empty address and on failure, and
     * images are kept in memory so repeated avatars load from there.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head)
            .showImageForEmptyUri(R.drawable.default_head).showImageOnFail(R.drawable.default_head).cacheInMemory(true).build();
    private List<MessageRecent> recents = new ArrayList<MessageRecent>();

    public ChatListAdapter(Activity activity, SwipeListView listView, ChatFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public void setData(List<MessageRecent> recents) {
        this.recents = recents;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return recents.size();
    }

    @Override
    public MessageRecent getItem(int position) {
        return recents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.im_chat_list_item, parent, false);
        final MessageRecent recent = getItem(position);
        ImageLoader.getInstance().displayImage(recent.getChatAvatar(), (ImageView) view.findViewById(R.id.iv_chat_avatar), options);
        ((TextView) view.findViewById(R.id.tv_chat_name)).setText(recent.getChatName());
        ((TextView) view.findViewById(R.id.tv_chat_content)).setText(recent.getContent());
        ((TextView) view.findViewById(R.id.tv_chat_time)).setText(recent.getDate() > 0 ? StringUtils.formatTime(recent.getDate()) : "");
        TextView unread = (TextView) view.findViewById(R.id.tv_chat_unread);
        unread.setText(String.valueOf(recent.getBubble_num()));
        unread.setVisibility(recent.getBubble_num() > 0 ? View.VISIBLE : View.GONE);
        // Scrolls a recycled row back to its start, so a row that was swiped aside never shows its
        // delete button for a new item.
        view.scrollTo(0, 0);
        // The user's groups, which the fragment lists (by3 "1"), and the categories are no recent chats to delete.
        View delete = view.findViewById(R.id.tv_chat_delete);
        // For example, a private chat with by3 "0" shows the delete button, while a category row
        // or a group with by3 "1" hides it.
        delete.setVisibility(recent.getChat_type() != MessageRecent.CHAT_TYPE_CATE && !"1".equals(recent.getBy3()) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed by chat type and chat id, and the fragment then reloads so
                // the deleted chat drops out of the list.
                IMService.getInstance().deleteRecent(recent.getChat_type(), recent.getChat_id());
                fragment.reloadRecentChats();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A category row's chat id is the category id, so it opens the service message
                // page; every other type opens the chat screen with its own type and id.
                if (recent.getChat_type() == MessageRecent.CHAT_TYPE_CATE) {
                    IMSouYueMessageActivity.invoke(activity, recent.getChat_id());
                } else {
                    IMChatActivity.invoke(activity, recent.getChat_type(), recent.getChat_id());
                }
            }
        });
        return view;
    }
}
