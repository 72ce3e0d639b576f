/*
 * Opens a conversation from the chat type and id that invoke puts in the intent. It loads that
 * chat's messages from IMService into one list that ChatAdapter shows, and it sends typed text
 * back through IMService. Every matching broadcast rebuilds the list from IMService through
 * reload. Burn-after-reading countdowns are kept in a separate map keyed by retry key, and reload
 * swaps those entries in for the fresh copies. A one-second handler tick decrements the
 * countdowns, deletes the ones that expire and posts itself again while any remain. The receiver
 * and the pending tick are both released in onDestroy.
 */
package com.veldania.souyue.im.ac;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tuita.sdk.SdkConstants;
import com.tuita.sdk.im.db.module.UserBean;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.im.render.ChatAdapter;
import com.veldania.souyue.im.render.MsgManager;
import com.veldania.souyue.im.services.IMService;
import com.veldania.souyue.module.ChatMsgEntity;
import com.veldania.souyue.utils.Navigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A conversation (chat type 0 one to one, 1 group, 4 service account): its messages through the
 * renders, and an input that sends text. It reloads on the IM service's message broadcasts, and
 * each reload marks the chat read.
 */
public class IMChatActivity extends BaseActivity {
    private static final String EXTRA_CHAT_TYPE = "chat_type";
    private static final String EXTRA_CHAT_ID = "chat_id";

    private int chatType;
    private long chatId;
    private String chatName;
    /**
     * The adapter is handed this instance, and reload clears and refills the same list, so the
     * adapter's reference always stays current.
     */
    private final List<ChatMsgEntity> messages = new ArrayList<ChatMsgEntity>();
    private ChatAdapter<ChatMsgEntity> adapter;
    private ListView listView;
    private EditText input;
    /** Users mentioned with @ in the message being written. */
    private final ArrayList<UserBean> atFriends = new ArrayList<UserBean>();
    /** Burn-after-reading messages counting down, by retry key; they outlive reloads. */
    private final Map<String, ChatMsgEntity> whispers = new HashMap<String, ChatMsgEntity>();
    /**
     * Runs whisperTick on the main thread; onDestroy removes any pending tick.
     */
    private final Handler handler = new Handler();

    public static void invoke(Context context, int chatType, long id) {
        Intent intent = new Intent(context, IMChatActivity.class);
        intent.putExtra(EXTRA_CHAT_TYPE, chatType);
        intent.putExtra(EXTRA_CHAT_ID, id);
        Navigator.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity);
        // When invoke was bypassed, both extras default to 0, which gives chat type 0 (one to one)
        // with id 0.
        chatType = getIntent().getIntExtra(EXTRA_CHAT_TYPE, 0);
        chatId = getIntent().getLongExtra(EXTRA_CHAT_ID, 0);
        chatName = IMService.getInstance().getChatName(chatType, chatId);
        TextView title = (TextView) findViewById(R.id.activity_bar_title);
        title.setText(chatName);
        if (chatType == 1) {
            // A group's title opens the group's screen.
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewGroupDetailsActivity.invoke(IMChatActivity.this, chatId);
                }
            });
        }
        adapter = new ChatAdapter<ChatMsgEntity>(this, messages, new MsgManager() {
            @Override
            public long getChatId() {
                return chatId;
            }

            @Override
            public String getChatName() {
                return chatName;
            }

            @Override
            public void onFileClick(ChatMsgEntity message) {
                startActivity(new Intent(IMChatActivity.this, FileListActivity.class));
            }
        });
        listView = (ListView) findViewById(R.id.lv_chat);
        listView.setAdapter(adapter);
        input = (EditText) findViewById(R.id.et_chat_input);
        findViewById(R.id.btn_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        IntentFilter filter = new IntentFilter(SdkConstants.ACTION_MESSAGE_RECEIVED);
        filter.addAction(SdkConstants.ACTION_MESSAGE_SENT);
        filter.addAction(SdkConstants.ACTION_MESSAGE_UPDATE);
        // The receiver is registered before the first reload, so anything that arrives after setup
        // also triggers a reload; onDestroy unregisters it.
        registerReceiver(receiver, filter);
        reload();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        // Drops a pending tick so it cannot touch the adapter or IMService once the screen is
        // gone.
        handler.removeCallbacks(whisperTick);
        super.onDestroy();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reload();
        }
    };

    private void reload() {
        messages.clear();
        for (ChatMsgEntity message : IMService.getInstance().getMessages(chatType, chatId)) {
            // A message that is counting down stays as the map's instance, so its reduced timer
            // survives the reload instead of being reset by the fresh copy.
            ChatMsgEntity counting = whispers.get(message.getRetry());
            messages.add(counting != null ? counting : message);
        }
        adapter.notifyDataSetChanged();
        // Scrolls to the last message; when the list is empty the position passed is -1.
        listView.setSelection(messages.size() - 1);
        // The receiver does not check which chat a broadcast is for, so any message broadcast
        // marks this chat read while the screen is open.
        IMService.getInstance().clearUnread(chatType, chatId);
    }

    /** Sends the input's text; with @ mentions it goes as type 21 ({"text", "atUsers"}). */
    private void send() {
        String text = input.getText().toString().trim();
        // Input that is empty or only whitespace sends nothing and leaves both the field and the
        // mentions untouched.
        if (text.length() == 0) {
            return;
        }
        int type = 0;
        if (!atFriends.isEmpty()) {
            JsonObject json = new JsonObject();
            json.addProperty("text", text);
            // Gson turns the mentioned UserBeans into an array, so "hi" with one mention becomes
            // {"text":"hi","atUsers":[{...}]}.
            json.add("atUsers", new Gson().toJsonTree(atFriends));
            text = json.toString();
            type = 21;
        }
        IMService.getInstance().sendMessage(chatType, chatId, type, text);
        input.setText("");
        // Mentions are cleared only after a send, so they carry over when an empty input was
        // skipped.
        atFriends.clear();
    }

    public void setEditMsg(String text) {
        input.setText(text);
        // Moves the cursor to the end of the inserted text.
        input.setSelection(text.length());
    }

    public void setAtFriend(UserBean user) {
        // Duplicates are not checked, so mentioning the same user twice lists them twice in
        // atUsers.
        atFriends.add(user);
    }

    /** An avatar's long press is the view's own, so no long press of the screen waits to be cancelled. */
    public void cancelHeadLongClick() {
    }

    /** Starts a burn-after-reading countdown: the message is deleted when it reaches 0. */
    public void updateWhisper(ChatMsgEntity message, long seconds) {
        message.setTimerLength(seconds);
        // The map is keyed by retry key, so calling again for the same message replaces its entry
        // and restarts its count at seconds.
        whispers.put(message.getRetry(), message);
        adapter.notifyDataSetChanged();
        // Removing the tick before posting it keeps a single tick chain running, however many
        // countdowns start.
        handler.removeCallbacks(whisperTick);
        handler.postDelayed(whisperTick, 1000);
    }

    private final Runnable whisperTick = new Runnable() {
        @Override
        public void run() {
            for (Iterator<ChatMsgEntity> it = whispers.values().iterator(); it.hasNext(); ) {
                ChatMsgEntity message = it.next();
                // Each tick takes one second off every countdown; a message started at 3 reaches 0
                // on the third tick and is deleted then.
                message.setTimerLength(message.getTimerLength() - 1);
                if (message.getTimerLength() <= 0) {
                    message.setWhisperDelete(true);
                    // Removal goes through the iterator, because removing from the map directly
                    // while iterating would throw ConcurrentModificationException.
                    it.remove();
                    IMService.getInstance().deleteMessage(message.getRetry());
                }
            }
            adapter.notifyDataSetChanged();
            // The chain stops once no countdown remains, and the next updateWhisper starts it
            // again.
            if (!whispers.isEmpty()) {
                handler.postDelayed(this, 1000);
            }
        }
    };
}
