/*
 * Two routes lead from server data to a screen. The BaseInvoke route (invoke with an Activity,
 * open, and navigate from JSON) sends type 21 to SRPActivity and every other type, 1, 6 and 8
 * included, to the web page at the invoke's url. The int route, invokeWithType, picks by the TYPE
 * constants and only logs a type it does not know. navigate(Activity, String) rebuilds a
 * BaseInvoke from the server's JSON and then takes the BaseInvoke route.
 */
package com.veldania.souyue.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.souyue.activity.SRPActivity;
import com.veldania.souyue.activity.SearchAllActivity;
import com.veldania.souyue.activity.SubscribeListActivity;
import com.veldania.souyue.module.listmodule.BaseInvoke;

/** Opens the screen that an invoke (a type and its data from the server) names. */
public final class InvokeNavigator {
    /** Search, with the uuid of the tab searched from. */
    public static final int TYPE_SEARCH = 1;
    /** A web page, with its address. */
    public static final int TYPE_WEB = 6;
    /** The subscription list, with the string id of the kind it shows. */
    public static final int TYPE_SUBSCRIBE = 8;

    private InvokeNavigator() {
    }

    /** Type 21: the SRP page of an interest (its keyword and srpId); other types: their web page. */
    public static void invoke(Activity activity, BaseInvoke invoke) {
        if (invoke.getType() == 21) {
            activity.startActivity(new Intent(activity, SRPActivity.class).putExtra("keyword", invoke.getKeyword())
                    .putExtra("srpId", invoke.getSrpId()));
        } else {
            navigate(activity, invoke);
        }
    }

    public static void invoke(int type, Context context, String data) {
        // Passes an empty data type to invokeWithType.
        invokeWithType(type, context, data, "");
    }

    public static void invokeWithType(int type, Context context, String data, String dataType) {
        if (type == TYPE_SEARCH) {
            SearchAllActivity.invoke(context, data);
        } else if (type == TYPE_WEB) {
            Navigator.openWebPage(context, data, dataType, 0);
        } else if (type == TYPE_SUBSCRIBE) {
            Intent intent = new Intent(context, SubscribeListActivity.class);
            // data must be a decimal integer string here, or parseInt throws
            // NumberFormatException.
            intent.putExtra("nav_index", Integer.parseInt(data));
            context.startActivity(intent);
        } else {
            Log.i("InvokeNavigator", "no screen for invoke type " + type + " in this build");
        }
    }

    /** 打开 invoke 指向的网页 */
    public static void navigate(Activity activity, BaseInvoke invoke) {
        Navigator.openWebPage(activity, invoke.getUrl(), "", 0);
    }

    /**
     * An invoke as the server writes it: {"action": its type, "data": its fields}; a web page's
     * address is data's home_page_url, url-encoded.
     */
    public static void navigate(Activity activity, String json) {
        // Both "data" and "action" must be present; without either, a null is dereferenced and a
        // NullPointerException follows.
        JsonObject object = new JsonParser().parse(json).getAsJsonObject();
        JsonObject data = object.getAsJsonObject("data");
        BaseInvoke invoke = new Gson().fromJson(data, BaseInvoke.class);
        invoke.setType(object.get("action").getAsInt());
        if (data.has("home_page_url")) {
            // Example: action 6 with home_page_url "a%20b%2Fc" gives type 6 and url "a b/c", which
            // opens as a web page since 6 is not 21.
            invoke.setUrl(Uri.decode(data.get("home_page_url").getAsString()));
        }
        open(activity, invoke);
    }

    public static void open(Activity activity, BaseInvoke invoke) {
        invoke(activity, invoke);
    }
}
