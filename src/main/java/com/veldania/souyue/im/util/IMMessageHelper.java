/*
 * Turns IM payloads into actions the user sees. handleData parses a JSON notice and toasts its
 * text. sendShare builds one JSON share message with Gson from the news, the optional content and
 * a flag, and posts it through the IMService singleton. The user's own words, if any, follow as a
 * second plain-text message.
 */
package com.veldania.souyue.im.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.souyue.im.module.ImShareNews;
import com.veldania.souyue.im.services.IMService;

/** The IM service's notices to the user, and the shares sent to a chat. */
public final class IMMessageHelper {

    private IMMessageHelper() {
    }

    /** A group notice ({"content": ...}): shows its text. */
    public static void handleData(String data, Context context) {
        // Expects an object with a string "content". A payload that is not an object, or that
        // lacks that key, makes the Gson calls throw.
        Toast.makeText(context, JsonParser.parseString(data).getAsJsonObject().get("content").getAsString(), Toast.LENGTH_SHORT).show();
    }

    public static void sendShare(Activity activity, ImShareNews news, Object content, int chatType, long chatId, String text) {
        // Same as the full form with flag set to false.
        sendShare(activity, news, content, chatType, chatId, text, false);
    }

    /**
     * Sends a share to a chat as JSON: the news (type 9), or with the shared content under "data"
     * (type 7); flag marks the share info's second form. The user's words, if any, follow as text.
     */
    public static void sendShare(Activity activity, ImShareNews news, Object content, int chatType, long chatId, String text,
            boolean flag) {
        Gson gson = new Gson();
        // With no news the share starts as an empty object, so only "data" and possibly "flag" are
        // sent.
        JsonObject share = news == null ? new JsonObject() : gson.toJsonTree(news).getAsJsonObject();
        if (content != null) {
            share.add("data", gson.toJsonTree(content));
        }
        if (flag) {
            share.addProperty("flag", true);
        }
        // The message type depends only on content: null content sends type 9, anything else sends
        // type 7, whatever news holds.
        IMService.getInstance().sendMessage(chatType, chatId, content == null ? 9 : 7, share.toString());
        // text must not be null. Only non-blank text is sent, after the share, as a type 0
        // message.
        if (text.trim().length() > 0) {
            IMService.getInstance().sendMessage(chatType, chatId, 0, text);
        }
    }
}
