/*
 * Queues a request for app/version and, when the reply comes, compares its versionCode with this
 * app's installed versionCode. A higher code shows a toast with versionName and opens the reply's
 * url in a new task. Otherwise, a toast says the app is current, but only when the user started
 * the check. Each check creates its own listener, which holds the context and the byUser flag.
 */
package com.veldania.souyue.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.veldania.souyue.R;
import com.veldania.souyue.net.HttpResponse;

import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;

/** The app's update check: the server's newest version; a newer one opens its download. */
public final class VersionChecker implements HttpListener {
    private final Context context;
    private final boolean byUser;

    private VersionChecker(Context context, boolean byUser) {
        this.context = context;
        this.byUser = byUser;
    }

    /** type 1: the user asked, so "up to date" is said too. */
    public static void check(Context context, int type) {
        // Any type other than 1 is a background check that stays silent when no update exists. The
        // anonymous subclass sets its path in an instance initializer.
        RequestManager.getInstance().addRequest(new HttpRequest(0, new VersionChecker(context, type == 1)) {
            {
                setPath("app/version");
            }
        });
    }

    @Override
    public void onHttpStart(HttpRequest request) {
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        JsonObject body = ((HttpResponse) request.getResponse()).getBody();
        // If the package lookup fails, current stays 0, so any versionCode above 0 counts as
        // newer.
        int current = 0;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (body.get("versionCode").getAsInt() > current) {
            Toast.makeText(context, context.getString(R.string.update_new_version, body.get("versionName").getAsString()),
                    Toast.LENGTH_SHORT).show();
            // FLAG_ACTIVITY_NEW_TASK lets the context be something other than an activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(body.get("url").getAsString()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (byUser) {
            Toast.makeText(context, R.string.update_latest, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
    }
}
