package com.tuita.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tuita.sdk.im.db.module.MessageFile;
import com.tuita.sdk.im.db.module.MessageRecent;
import com.veldania.souyue.net.HttpResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;
import request.CommunityMembersRequest;

/**
 * Stand-in for the tuita IM SDK and its IM server (the maker's own, not served). Its local store
 * holds the tables contacts, groups, group_members, recents, messages, files, cates, services and
 * phone_book as JSON rows; it is seeded from im_seed.json beside this file and kept in the app's
 * files dir. Commands change the store and send the SDK's broadcasts (SdkConstants, extra "data").
 */
public final class TuitaIMManager {
    private static final String FILE = "tuita_im.json";
    /** The IM server's answer to a revoke comes after this delay. */
    private static final long SERVER_DELAY = 300L;
    private static TuitaIMManager instance;

    private final Context context;
    private final JsonObject store;
    private final Set<String> pending = new HashSet<String>();
    private final Gson gson = new Gson();

    private TuitaIMManager(Context context) {
        this.context = context;
        try {
            File file = new File(context.getFilesDir(), FILE);
            InputStream in = file.exists() ? new FileInputStream(file)
                    : TuitaIMManager.class.getResourceAsStream("im_seed.json");
            Reader reader = new InputStreamReader(in, "UTF-8");
            store = JsonParser.parseReader(reader).getAsJsonObject();
            reader.close();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The store of the running application (a new application opens its own). */
    public static synchronized TuitaIMManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new TuitaIMManager(app);
        }
        return instance;
    }

    /** Sends a friend request; the IM server keeps it until the other user answers. */
    public synchronized void addFriend(long myid, long chatId) {
        JsonObject request = new JsonObject();
        request.addProperty("myid", myid);
        request.addProperty("chat_id", chatId);
        table("friend_requests").add(request);
        save();
    }

    /** The rows of a table whose fields equal the given values, e.g. ("contacts", Contact.class, "myid", 1001). */
    public synchronized <T> List<T> query(String table, Class<T> type, Object... where) {
        List<T> list = new ArrayList<T>();
        for (JsonObject row : rows(table, where)) {
            list.add(gson.fromJson(row, type));
        }
        return list;
    }

    private List<JsonObject> rows(String table, Object... where) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        if (!store.has(table)) {
            return found;
        }
        for (JsonElement element : store.getAsJsonArray(table)) {
            JsonObject row = element.getAsJsonObject();
            boolean match = true;
            for (int i = 0; i < where.length; i += 2) {
                JsonElement value = row.get((String) where[i]);
                match &= value != null && !value.isJsonNull() && value.getAsString().equals(String.valueOf(where[i + 1]));
            }
            if (match) {
                found.add(row);
            }
        }
        return found;
    }

    private JsonObject first(String table, Object... where) {
        List<JsonObject> found = rows(table, where);
        return found.isEmpty() ? null : found.get(0);
    }

    private JsonArray table(String name) {
        if (!store.has(name)) {
            store.add(name, new JsonArray());
        }
        return store.getAsJsonArray(name);
    }

    private void save() {
        try {
            FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), FILE));
            out.write(store.toString().getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void broadcast(String action, String data) {
        context.sendBroadcast(new Intent(action).putExtra("data", data).setPackage(context.getPackageName()));
    }

    /** Recent chats and one row per service-account category (its newest message), newest first. */
    public synchronized List<MessageRecent> getRecents(long myid) {
        List<MessageRecent> recents = query("recents", MessageRecent.class, "myid", myid);
        for (JsonObject cate : rows("cates", "myid", myid)) {
            JsonObject row = new JsonObject();
            row.addProperty("chat_type", MessageRecent.CHAT_TYPE_CATE);
            row.addProperty("chat_id", cate.get("cate_id").getAsLong());
            row.addProperty("chatName", cate.get("cate_name").getAsString());
            row.addProperty("bubble_num", cate.get("unread").getAsInt());
            for (JsonObject service : rows("services", "myid", myid, "cate_id", cate.get("cate_id").getAsLong())) {
                if (!row.has("date") || service.get("date").getAsLong() > row.get("date").getAsLong()) {
                    row.addProperty("date", service.get("date").getAsLong());
                    row.addProperty("content", service.get("content").getAsString());
                }
            }
            recents.add(gson.fromJson(row, MessageRecent.class));
        }
        Collections.sort(recents, new Comparator<MessageRecent>() {
            @Override
            public int compare(MessageRecent a, MessageRecent b) {
                return Long.compare(b.getDate(), a.getDate());
            }
        });
        return recents;
    }

    /** The user's groups of one type as a JSON array; a group without extendInfo gets one with the given intro. */
    public synchronized String getGroupsJson(long myid, int type, String intro) {
        JsonArray groups = new JsonArray();
        for (JsonObject member : rows("group_members", "member_id", myid)) {
            JsonObject group = first("groups", "group_id", member.get("group_id").getAsLong(), "group_type", type);
            if (group != null) {
                group = group.deepCopy();
                if (!group.has("extendInfo")) {
                    JsonObject extendInfo = new JsonObject();
                    extendInfo.addProperty("taskInfo", intro);
                    group.add("extendInfo", extendInfo);
                }
                groups.add(group);
            }
        }
        return groups.toString();
    }

    /** The name of a chat: the contact's, the group's or the service account's. */
    public synchronized String getChatName(long myid, int chatType, long chatId) {
        JsonObject row = chatType == 1 ? first("groups", "group_id", chatId)
                : chatType == 4 ? first("services", "myid", myid, "service_id", chatId)
                : first("contacts", "myid", myid, "chat_id", chatId);
        String field = chatType == 1 ? "group_nick_name" : chatType == 4 ? "service_name" : "nick_name";
        return row == null ? "" : row.get(field).getAsString();
    }

    /** Stores an own message (fields as the app's message entity) as sent; returns its retry key. */
    public synchronized String send(JsonObject message) {
        String retry = UUID.randomUUID().toString();
        message.addProperty("retry", retry);
        message.addProperty("status", 1);
        store(message);
        broadcast(SdkConstants.ACTION_MESSAGE_SENT, retry);
        return retry;
    }

    /** A message that the IM server delivers to this user. */
    public synchronized void receive(JsonObject message) {
        message.addProperty("retry", UUID.randomUUID().toString());
        store(message);
        broadcast(SdkConstants.ACTION_MESSAGE_RECEIVED, message.toString());
    }

    private void store(JsonObject message) {
        long id = 0;
        for (JsonElement row : table("messages")) {
            id = Math.max(id, row.getAsJsonObject().get("id").getAsLong());
        }
        message.addProperty("id", id + 1);
        if (!message.has("date")) {
            message.addProperty("date", System.currentTimeMillis());
        }
        table("messages").add(message);
        long myid = message.get("myid").getAsLong();
        int chatType = message.get("chatType").getAsInt();
        long chatId = message.get("chatId").getAsLong();
        // A service account's message updates its row in its category, else the recent chat.
        JsonObject recent = chatType == 4 ? first("services", "myid", myid, "service_id", chatId) : null;
        JsonObject cate = recent == null ? null : first("cates", "myid", myid, "cate_id", recent.get("cate_id").getAsLong());
        if (recent == null) {
            recent = first("recents", "myid", myid, "chat_type", chatType, "chat_id", chatId);
        }
        if (recent == null) {
            recent = new JsonObject();
            recent.addProperty("myid", myid);
            recent.addProperty("chat_type", chatType);
            recent.addProperty("chat_id", chatId);
            recent.addProperty("chatName", getChatName(myid, chatType, chatId));
            recent.addProperty("bubble_num", 0);
            table("recents").add(recent);
        }
        recent.addProperty("content", message.get("type").getAsInt() == 0 ? message.get("text").getAsString() : "");
        recent.addProperty("date", message.get("date").getAsLong());
        if (message.has("sendId") && message.get("sendId").getAsLong() != myid) {
            recent.addProperty("bubble_num", recent.get("bubble_num").getAsInt() + 1);
            if (cate != null) {
                cate.addProperty("unread", cate.get("unread").getAsInt() + 1);
            }
        }
        save();
        if (cate != null) {
            broadcast(SdkConstants.ACTION_RELOAD_SERVICE, recent.toString());
        }
        broadcast(SdkConstants.ACTION_RECENT_MESSAGE_CHANGED, recent.toString());
    }

    /** Clears the unread count of a chat: a service-account category (chat type 5), a service account in its category, or a recent chat. */
    public synchronized void clearUnread(long myid, int chatType, long chatId) {
        JsonObject row = chatType == MessageRecent.CHAT_TYPE_CATE ? first("cates", "myid", myid, "cate_id", chatId)
                : chatType == 4 ? first("services", "myid", myid, "service_id", chatId)
                : first("recents", "myid", myid, "chat_type", chatType, "chat_id", chatId);
        if (row != null) {
            row.addProperty(chatType == MessageRecent.CHAT_TYPE_CATE ? "unread" : "bubble_num", 0);
            save();
            broadcast(chatType == 4 ? SdkConstants.ACTION_RELOAD_SERVICE : SdkConstants.ACTION_RECENT_MESSAGE_CHANGED, row.toString());
        }
    }

    /** Removes a recent chat of the user; its messages stay. */
    public synchronized void deleteRecent(long myid, int chatType, long chatId) {
        table("recents").remove(first("recents", "myid", myid, "chat_type", chatType, "chat_id", chatId));
        save();
    }

    public synchronized void deleteFile(long myid, long id) {
        table("files").remove(first("files", "myid", myid, "id", id));
        save();
    }

    /** The user's received files; their local paths are kept relative to the app's files dir. */
    public synchronized List<MessageFile> getFiles(long myid) {
        List<MessageFile> files = new ArrayList<MessageFile>();
        for (JsonObject row : rows("files", "myid", myid)) {
            JsonObject file = row.deepCopy();
            file.addProperty("localpath", new File(context.getFilesDir(), row.get("localpath").getAsString()).getPath());
            files.add(gson.fromJson(file, MessageFile.class));
        }
        return files;
    }

    /**
     * Adds the invited users to a group; the answer is ACTION_GROUP_MEMBERS_CHANGED with the new rows, marked "isinvited".
     * A community group (org_alias) first asks the server for its community's members (request 35001), whose names
     * its invitees keep.
     */
    public synchronized void invite(final long myid, final long groupId, final List<Long> ids) {
        JsonObject group = first("groups", "group_id", groupId);
        if (group == null || !group.has("org_alias")) {
            addMembers(myid, groupId, ids, new JsonArray());
            return;
        }
        CommunityMembersRequest request = new CommunityMembersRequest(35001, new HttpListener() {
            @Override
            public void onHttpStart(HttpRequest request) {
            }

            @Override
            public void onHttpResponse(HttpRequest request) {
                addMembers(myid, groupId, ids, ((HttpResponse) request.getResponse()).getJsonArray());
            }

            @Override
            public void onHttpError(HttpRequest request) {
                addMembers(myid, groupId, ids, new JsonArray());
            }
        });
        request.setParams(String.valueOf(groupId), group.get("org_alias").getAsString());
        RequestManager.getInstance().addRequest(request);
    }

    /** Adds the members, named as the user's contacts, the groups' members or else the community's members ({userid, name, head_url}) name them. */
    private synchronized void addMembers(long myid, long groupId, List<Long> ids, JsonArray community) {
        JsonArray added = new JsonArray();
        for (Long id : ids) {
            JsonObject known = first("contacts", "myid", myid, "chat_id", id);
            if (known == null) {
                known = first("group_members", "member_id", id);
            }
            for (JsonElement element : community) {
                JsonObject row = element.getAsJsonObject();
                if (known == null && row.get("userid").getAsLong() == id) {
                    known = new JsonObject();
                    known.add("nick_name", row.get("name"));
                    known.add("avatar", row.get("head_url"));
                }
            }
            JsonObject member = new JsonObject();
            member.addProperty("group_id", groupId);
            member.addProperty("member_id", id);
            member.addProperty("nick_name", known == null ? String.valueOf(id) : known.get("nick_name").getAsString());
            member.addProperty("avatar", known == null ? "" : known.get("avatar").getAsString());
            member.addProperty("by1", "isinvited");
            table("group_members").add(member);
            added.add(member);
        }
        save();
        broadcast(SdkConstants.ACTION_GROUP_MEMBERS_CHANGED, added.toString());
    }

    /** Removes a contact (a friend) of the user. */
    public synchronized void deleteContact(long myid, long chatId) {
        table("contacts").remove(first("contacts", "myid", myid, "chat_id", chatId));
        save();
        broadcast(SdkConstants.ACTION_CONTACTS_CHANGED, String.valueOf(chatId));
    }

    /** Sets the remark name of a contact. */
    public synchronized void renameContact(long myid, long chatId, String name) {
        JsonObject contact = first("contacts", "myid", myid, "chat_id", chatId);
        if (contact != null) {
            contact.addProperty("comment_name", name);
            save();
            broadcast(SdkConstants.ACTION_CONTACTS_CHANGED, String.valueOf(chatId));
        }
    }

    /** Sends a failed message again. */
    public synchronized void resend(long myid, String retry) {
        JsonObject message = first("messages", "myid", myid, "retry", retry);
        if (message != null) {
            message.addProperty("status", 1);
            message.addProperty("date", System.currentTimeMillis());
            save();
            broadcast(SdkConstants.ACTION_MESSAGE_SENT, retry);
        }
    }

    public synchronized void delete(long myid, String retry) {
        table("messages").remove(first("messages", "myid", myid, "retry", retry));
        save();
        broadcast(SdkConstants.ACTION_MESSAGE_UPDATE, retry);
    }

    /** Sets a field of a stored message, e.g. its status or text. */
    public synchronized void update(long myid, String retry, String field, Object value) {
        JsonObject message = first("messages", "myid", myid, "retry", retry);
        if (message != null) {
            message.add(field, gson.toJsonTree(value));
            save();
        }
    }

    /** Asks the IM server to revoke a message; its answer comes as ACTION_MSG_REVOKED with the retry key. */
    public synchronized void revoke(final long myid, final String retry) {
        pending.add(retry);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                update(myid, retry, "type", 1001);
                synchronized (TuitaIMManager.this) {
                    pending.remove(retry);
                }
                broadcast(SdkConstants.ACTION_MSG_REVOKED, retry);
            }
        }, SERVER_DELAY);
    }

    /** Whether a revoke of this message waits for the server's answer. */
    public synchronized boolean isPending(String retry) {
        return pending.contains(retry);
    }

    /** Stores the uploaded phone book ([{nick_name, phone}]) for the user. */
    public synchronized void uploadContacts(long myid, String json) {
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject row = element.getAsJsonObject();
            row.addProperty("myid", myid);
            table("phone_book").add(row);
        }
        save();
    }
}
