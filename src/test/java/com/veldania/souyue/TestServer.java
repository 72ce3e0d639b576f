package com.veldania.souyue;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.androidquery.callback.AjaxCallback;
import com.souyue.platform.activity.LoginActivity;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.utils.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import http.RequestManager;

import server.ReplacementServer;

/** Test support: the replacement server on a free port, sign-in, and waiting for replies. */
public final class TestServer {
    private static ReplacementServer server;

    private TestServer() {
    }

    /** Starts a freshly seeded server and points the app's host setting at it. */
    public static ReplacementServer start() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = ReplacementServer.start(0);
        UrlConfig.HOST = "http://localhost:" + server.getPort() + "/";
        core.RequestManager.baseUrl = UrlConfig.HOST;
        return server;
    }

    /** Runs the main thread until no request (of the app, the live module or AQuery) is on its way and nothing is left to run. */
    public static void settle() {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (System.currentTimeMillis() < end) {
            boolean sending = busy();
            looper.idle();
            // A request just handed to a pool may not show as active yet: wait for 5 quiet rounds.
            quiet = !sending && looper.isIdle() && !busy() ? quiet + 1 : 0;
            if (quiet == 5) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static boolean busy() {
        return isBusy(RequestManager.getInstance()) || isBusy(core.RequestManager.getInstance())
                || AjaxCallback.getActiveCount() > 0;
    }

    /** Whether a sender's pool (its field "executor") still has work. */
    private static boolean isBusy(Object sender) {
        try {
            Field field = sender.getClass().getDeclaredField("executor");
            field.setAccessible(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(sender);
            return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs a stored user in through the sign-in screen, waiting for the user or the error shown. */
    public static void signIn(String userName, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        android.view.ViewGroup content = (android.view.ViewGroup) login.findViewById(android.R.id.content);
        LinearLayout form = (LinearLayout) content.getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(userName);
        ((EditText) form.getChildAt(1)).setText(password);
        ((Button) form.getChildAt(2)).performClick();
        android.widget.TextView message = (android.widget.TextView) form.getChildAt(3);
        long end = System.currentTimeMillis() + 10000;
        do {
            settle();
        } while (UserManager.getInstance().getUser() == null && message.getText().length() == 0
                && System.currentTimeMillis() < end);
    }
}
