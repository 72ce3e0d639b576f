package com.veldania.souyue.im.services;

import android.util.Log;

import com.google.gson.JsonObject;
import com.tuita.sdk.TuitaIMManager;
import com.tuita.sdk.im.db.module.Contact;
import com.tuita.sdk.im.db.module.MessageRecent;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.module.ChatMsgEntity;
import com.veldania.souyue.module.User;
import com.veldania.souyue.utils.UserManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The app's IM service: the signed-in user's contacts, groups, chats and messages, kept and sent
 * by the tuita IM SDK, which answers with its broadcasts (SdkConstants).
 */
public class IMService {
    private static IMService instance;

    protected IMService() {
    }

    public static synchronized IMService getInstance() {
        if (instance == null) {
            instance = new IMService();
        }
        return instance;
    }

    /** The signed-in user's id, 0 when signed out. */
    private static long myid() {
        String id = UserManager.getInstance().getUserId();
        return id.length() == 0 ? 0 : Long.parseLong(id);
    }

    private static TuitaIMManager sdk() {
        return TuitaIMManager.getInstance(MainApplication.getInstance());
    }

    public void addFriend(long chatId) {
        sdk().addFriend(myid(), chatId);
    }

    public void deleteContact(long chatId) {
        sdk().deleteContact(myid(), chatId);
    }

    public void deleteMessage(String retry) {
        sdk().delete(myid(), retry);
    }

    public String getChatName(int chatType, long chatId) {
        return sdk().getChatName(myid(), chatType, chatId);
    }

    public String getGroupsJson(long myid, int groupType, String intro) {
        return sdk().getGroupsJson(myid, groupType, intro);
    }

    /** The messages of one chat, oldest first. */
    public List<ChatMsgEntity> getMessages(int chatType, long chatId) {
        long myid = myid();
        List<ChatMsgEntity> messages = sdk().query("messages", ChatMsgEntity.class, "myid", myid,
                "chatType", chatType, "chatId", chatId);
        for (ChatMsgEntity message : messages) {
            message.setComMsg(message.getSendId() != myid);
        }
        Collections.sort(messages, new Comparator<ChatMsgEntity>() {
            @Override
            public int compare(ChatMsgEntity a, ChatMsgEntity b) {
                return Long.compare(a.getDate(), b.getDate());
            }
        });
        return messages;
    }

    public List<MessageRecent> getRecentMessages() {
        return sdk().getRecents(myid());
    }

    /** Whether the user is a contact (a friend) of the signed-in user. */
    public boolean isFriend(long chatId) {
        return !sdk().query("contacts", Contact.class, "myid", myid(), "chat_id", chatId).isEmpty();
    }

    /** Whether a revoke of the message waits for the IM server's answer. */
    public boolean isPending(String retry) {
        return sdk().isPending(retry);
    }

    public void renameContact(long chatId, String name) {
        sdk().renameContact(myid(), chatId, name);
    }

    public void resend(long chatId, String retry, int chatType) {
        sdk().resend(myid(), retry);
    }

    public void revoke(String retry) {
        sdk().revoke(myid(), retry);
    }

    /** Tells the IM service of a change of the given type (4: the user's profile changed). */
    public void send(int type, long id, String userId) {
        Log.i("IMService", "send " + type + " " + id + " " + userId);
    }

    /** Sends a message of the signed-in user; returns its retry key. */
    public String sendMessage(int chatType, long chatId, int type, String text) {
        User user = UserManager.getInstance().getUser();
        JsonObject message = new JsonObject();
        message.addProperty("myid", user.userId());
        message.addProperty("chatType", chatType);
        message.addProperty("chatId", chatId);
        message.addProperty("sendId", user.userId());
        message.addProperty("nickname", user.name());
        message.addProperty("iconUrl", user.image());
        message.addProperty("type", type);
        message.addProperty("text", text);
        return sdk().send(message);
    }

    public void updateMessageText(String retry, String text, boolean notify) {
        sdk().update(myid(), retry, "text", text);
    }

    public void updateStatus(String retry, int type, long chatId, int status) {
        sdk().update(myid(), retry, "status", status);
    }

    /** Uploads the phone book, a JSON array of contacts with nick_name and phone. */
    public void uploadContacts(String json) {
        sdk().uploadContacts(myid(), json);
    }
}
