/*
 * Launches sharing and red-packet screens for the IM module. Every startShareGroup overload opens
 * ShareGroupActivity for a result with request code 1280; they differ only in which extras they
 * put. showDetail asks RedPacketOpener for a packet's details and lists the grabs in a dialog when
 * the response arrives.
 */
package com.veldania.souyue.im.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.souyue.R;
import com.veldania.souyue.circle.model.Posts;
import com.veldania.souyue.im.ac.ShareGroupActivity;
import com.veldania.souyue.im.module.ImShareNews;
import com.veldania.souyue.net.HttpResponse;

import java.io.Serializable;

import http.HttpListener;
import http.HttpRequest;
import redpacketapi.RedPacketOpener;

/** The IM screens' helpers for shares and red packets. */
public final class NewsShareHelper {

    private NewsShareHelper() {
    }

    /** Shows a red packet's details from the server: who got how much. */
    public static void showDetail(final Context context, String openId) {
        RedPacketOpener.open(context, new HttpListener() {
            @Override
            public void onHttpStart(HttpRequest request) {
            }

            @Override
            public void onHttpResponse(HttpRequest request) {
                // Builds one line per grab; for example, name "A" with price "1.50" gives "A
                // ¥1.50".
                StringBuilder grabs = new StringBuilder();
                // The response is cast to HttpResponse. Its body must hold a "grabs" array whose
                // elements are objects with string "name" and "price".
                for (JsonElement element : ((HttpResponse) request.getResponse()).getBody().getAsJsonArray("grabs")) {
                    JsonObject grab = element.getAsJsonObject();
                    grabs.append(grab.get("name").getAsString()).append("  ¥").append(grab.get("price").getAsString()).append('\n');
                }
                // The builder itself is passed as the CharSequence message. With no grabs the
                // dialog shows an empty message.
                new AlertDialog.Builder(context).setTitle(R.string.im_red_packet_detail).setMessage(grabs)
                        .setPositiveButton(R.string.ok, null).show();
            }

            // Starts and errors are ignored, so a failed request shows nothing to the user.
            @Override
            public void onHttpError(HttpRequest request) {
            }
        }, openId);
    }

    /** Shares a circle's post to a group: the group picker (its result ends the asking screen). */
    public static void startShareGroup(Activity activity, long interestId, boolean isSYFriend, String interestLogo,
            String interestName, Posts posts, int type, boolean isFromBlog, String shareUrl, String srpId,
            String fromwhere, int fromType) {
        // The posts go under "Posts" and the origin under "fromwhere". The picker's result returns
        // to this activity's onActivityResult with request code 1280.
        activity.startActivityForResult(new Intent(activity, ShareGroupActivity.class).putExtra("Posts", posts)
                .putExtra("fromwhere", fromwhere), 1280);
    }

    /** Shares news (an ImShareNews) or other content to a group. */
    public static void startShareGroup(Context context, Object content, String fromwhere) {
        Intent intent = new Intent(context, ShareGroupActivity.class).putExtra("fromwhere", fromwhere);
        // The key depends on the runtime type: an ImShareNews goes under "newscontent", anything
        // else under "sharecontent". content must be Serializable or the cast throws, and context
        // must be an Activity to receive the result.
        intent.putExtra(content instanceof ImShareNews ? "newscontent" : "sharecontent", (Serializable) content);
        ((Activity) context).startActivityForResult(intent, 1280);
    }

    public static void startShareGroup(Activity activity, ImShareNews news, Object shareInfo, boolean flag) {
        // Sends the news, the share info and the flag together; shareInfo must be Serializable.
        activity.startActivityForResult(new Intent(activity, ShareGroupActivity.class).putExtra("newscontent", news)
                .putExtra("sharecontent", (Serializable) shareInfo).putExtra("flag", flag), 1280);
    }
}
