package com.veldania.souyue.im.util;

import android.app.AlertDialog;
import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.souyue.R;
import com.veldania.souyue.net.HttpResponse;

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
                StringBuilder grabs = new StringBuilder();
                for (JsonElement element : ((HttpResponse) request.getResponse()).getBody().getAsJsonArray("grabs")) {
                    JsonObject grab = element.getAsJsonObject();
                    grabs.append(grab.get("name").getAsString()).append("  ¥").append(grab.get("price").getAsString()).append('\n');
                }
                new AlertDialog.Builder(context).setTitle(R.string.im_red_packet_detail).setMessage(grabs)
                        .setPositiveButton(R.string.ok, null).show();
            }

            @Override
            public void onHttpError(HttpRequest request) {
            }
        }, openId);
    }
}
