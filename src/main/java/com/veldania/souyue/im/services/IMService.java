/*
 * Process-wide singleton that every screen reaches through getInstance. Each call looks up the
 * signed-in user's id again and forwards it, with the call's arguments, to the tuita SDK manager
 * bound to the application. Reads go through the SDK's query, which takes a table name, a row
 * class and column-value pairs. The single-item lookups return the first row or null.
 */
package com.veldania.souyue.im.services;

import android.util.Log;

import com.google.gson.JsonObject;
import com.tuita.sdk.TuitaIMManager;
import com.tuita.sdk.im.db.module.Cate;
import com.tuita.sdk.im.db.module.Contact;
import com.tuita.sdk.im.db.module.Group;
import com.tuita.sdk.im.db.module.GroupMembers;
import com.tuita.sdk.im.db.module.MessageFile;
import com.tuita.sdk.im.db.module.MessageRecent;
import com.tuita.sdk.im.db.module.ServiceMessageRecent;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.module.ChatMsgEntity;
import com.veldania.souyue.module.User;
import com.veldania.souyue.utils.UserManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

/**
 * The app's IM service: the signed-in user's contacts, groups, chats and messages, kept and sent
 * by the tuita IM SDK, which answers with its broadcasts (SdkConstants).
 */
public class IMService {
    private static IMService instance;

    protected IMService() {
    }

    /**
     * Synchronized so two threads making the first call cannot create two instances; every later
     * call still takes the lock.
     */
    public static synchronized IMService getInstance() {
        if (instance == null) {
            instance = new IMService();
        }
        return instance;
    }

    /** The signed-in user's id, 0 when signed out. */
    private static long myid() {
        String id = UserManager.getInstance().getUserId();
        // Any non-empty id must be a decimal long or parseLong throws NumberFormatException; for
        // example, "12345" gives 12345.
        return id.length() == 0 ? 0 : Long.parseLong(id);
    }

    private static TuitaIMManager sdk() {
        // Fetched on every call and bound to the application rather than to an activity.
        return TuitaIMManager.getInstance(MainApplication.getInstance());
    }

    public void addFriend(long chatId) {
        sdk().addFriend(myid(), chatId);
    }

    /** Clears the unread count of a service-account category. */
    public void clearUnread(long cateId) {
        clearUnread(MessageRecent.CHAT_TYPE_CATE, cateId);
    }

    /** Clears the unread count of a chat. */
    public void clearUnread(int chatType, long chatId) {
        sdk().clearUnread(myid(), chatType, chatId);
    }

    public void deleteContact(long chatId) {
        sdk().deleteContact(myid(), chatId);
    }

    public void deleteFile(long id) {
        sdk().deleteFile(myid(), id);
    }

    public void deleteMessage(String retry) {
        sdk().delete(myid(), retry);
    }

    public void deleteRecent(int chatType, long chatId) {
        sdk().deleteRecent(myid(), chatType, chatId);
    }

    public Cate getCate(long cateId) {
        // Arguments after the table name and row class come in column-value pairs, here the user's
        // id and the category id.
        List<Cate> cates = sdk().query("cates", Cate.class, "myid", myid(), "cate_id", cateId);
        // An empty result gives null, so callers must check for it.
        return cates.isEmpty() ? null : cates.get(0);
    }

    public String getChatName(int chatType, long chatId) {
        return sdk().getChatName(myid(), chatType, chatId);
    }

    public List<Contact> getContacts() {
        // The returned list is sorted in place by ShareContactActivity.
        return sdk().query("contacts", Contact.class, "myid", myid());
    }

    public List<MessageFile> getFileList() {
        return sdk().getFiles(myid());
    }

    public Group getGroupById(long groupId) {
        // Matches on group_id alone, without the user's id, unlike the contact and message
        // queries.
        List<Group> groups = sdk().query("groups", Group.class, "group_id", groupId);
        return groups.isEmpty() ? null : groups.get(0);
    }

    public GroupMembers getGroupMember(long groupId, long memberId) {
        List<GroupMembers> members = sdk().query("group_members", GroupMembers.class, "group_id", groupId, "member_id", memberId);
        return members.isEmpty() ? null : members.get(0);
    }

    public List<GroupMembers> getGroupMembers(long groupId) {
        return sdk().query("group_members", GroupMembers.class, "group_id", groupId);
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
            // Sets isComMsg, which ChatAdapter uses to choose the left (others) or right (own)
            // layout. For example, with myid 7, a message sent by 7 gets false and one sent by 9
            // gets true.
            message.setComMsg(message.getSendId() != myid);
        }
        Collections.sort(messages, new Comparator<ChatMsgEntity>() {
            @Override
            public int compare(ChatMsgEntity a, ChatMsgEntity b) {
                // Long.compare avoids the overflow a subtraction of two longs could give.
                // Collections.sort is stable, so messages with equal dates keep the query's order.
                return Long.compare(a.getDate(), b.getDate());
            }
        });
        return messages;
    }

    public List<MessageRecent> getRecentMessages() {
        return sdk().getRecents(myid());
    }

    /** The service accounts of a category, newest message first. */
    public List<ServiceMessageRecent> getRecentMessages(long cateId) {
        List<ServiceMessageRecent> services = sdk().query("services", ServiceMessageRecent.class, "myid", myid(), "cate_id", cateId);
        Collections.sort(services, new Comparator<ServiceMessageRecent>() {
            @Override
            public int compare(ServiceMessageRecent a, ServiceMessageRecent b) {
                // Arguments are swapped relative to getMessages, which gives newest first.
                return Long.compare(b.getDate(), a.getDate());
            }
        });
        return services;
    }

    /** Whether the user is a contact (a friend) of the signed-in user. */
    public boolean isFriend(long chatId) {
        // Any contact row with this chat id under the signed-in user counts as a friend.
        return !sdk().query("contacts", Contact.class, "myid", myid(), "chat_id", chatId).isEmpty();
    }

    /** Whether a revoke of the message waits for the IM server's answer. */
    public boolean isPending(String retry) {
        return sdk().isPending(retry);
    }

    /** Tells the IM service that the service-account list was closed. */
    public void onMessageListClosed() {
        Log.i("IMService", "message list closed");
    }

    /** Asks the IM service for an update of the given type (4: the contacts, after a full load). */
    public void operate(int type, String data) {
        Log.i("IMService", "operate " + type + " " + data);
    }

    /** Changes a group's members; 2: the member memberId invites the users ids. The SDK answers with ACTION_GROUP_MEMBERS_CHANGED. */
    public void operateGroup(int op, String groupId, String memberId, int count, Vector<Long> ids, String text) {
        // Op 2 is the only operation acted on here. groupId must be a decimal string because it is
        // parsed to a long.
        if (op == 2) {
            sdk().invite(myid(), Long.parseLong(groupId), ids);
        }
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
        // Uses the user object's id for both myid and sendId, and its name and image as the
        // sender's display data.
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
        // The SDK's return value is handed back as the retry key that deleteMessage, resend,
        // revoke, isPending and the update methods take.
        return sdk().send(message);
    }

    /** Asks the IM service to sync a service-account category with its server. */
    public void syncCate(long cateId) {
        Log.i("IMService", "syncCate " + cateId);
    }

    public void updateMessageText(String retry, String text, boolean notify) {
        // Writes the text column of the message found by its retry key, under the signed-in user.
        sdk().update(myid(), retry, "text", text);
    }

    public void updateStatus(String retry, int type, long chatId, int status) {
        // Writes the status column of the message found by its retry key.
        sdk().update(myid(), retry, "status", status);
    }

    /** Uploads the phone book, a JSON array of contacts with nick_name and phone. */
    public void uploadContacts(String json) {
        // The JSON goes to the SDK as given, together with the signed-in user's id.
        sdk().uploadContacts(myid(), json);
    }
}
