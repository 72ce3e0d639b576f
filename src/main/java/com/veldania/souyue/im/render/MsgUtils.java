/*
 * Stateless helpers the renders call while binding rows. They decide whether a row shows its time,
 * store and load pictures through the cache folder and the image loader, and turn message text
 * into displayable text.
 */
package com.veldania.souyue.im.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.util.Linkify;

import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.veldania.souyue.module.ChatMsgEntity;

import java.io.File;
import java.io.FileOutputStream;

/** Helpers of the message renders. */
final class MsgUtils {
    /** Rows further apart than this show their time. */
    private static final long TIME_GAP = 5 * 60 * 1000L;

    private MsgUtils() {
    }

    static boolean isTimeGap(ChatMsgEntity previous, ChatMsgEntity message) {
        // The test is strictly greater, so rows exactly five minutes apart show no time. For
        // example, dates 0 and 300000 ms give false, while 0 and 300001 give true.
        return message.getDate() - previous.getDate() > TIME_GAP;
    }

    /** The folder of cached chat pictures (made when missing). */
    static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "im");
        // Called on every save, so the folder is made on demand. mkdirs returns false when the
        // folder already exists, and that is not treated as an error.
        dir.mkdirs();
        return dir;
    }

    static void saveBitmap(Context context, String name, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        try {
            // The file is the name plus ".jpg" in the cache folder; an existing file of that name
            // is overwritten.
            FileOutputStream out = new FileOutputStream(new File(getCacheDir(context), name + ".jpg"));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static DisplayImageOptions getDisplayOptions(Context context) {
        // Images are cached both in memory and on disk by the image loader.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    /** The message's text with its web addresses as links. */
    static CharSequence buildMessageText(Context context, ChatMsgEntity message) {
        SpannableString text = new SpannableString(message.getText());
        Linkify.addLinks(text, Linkify.WEB_URLS);
        return text;
    }

    /** The text of a message with @ mentions (type 21): its JSON's "text". */
    static String buildShowText(Context context, ChatMsgEntity message) {
        // The text must be a JSON object with a string "text" member; otherwise the parse or the
        // get throws.
        return JsonParser.parseString(message.getText()).getAsJsonObject().get("text").getAsString();
    }
}
