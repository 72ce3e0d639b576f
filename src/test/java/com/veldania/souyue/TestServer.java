package com.veldania.souyue;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.souyue.platform.activity.LoginActivity;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.service.ZSAsyncTask;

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
        return server;
    }

    /** Runs the main thread until no request is on its way and nothing is left to run. */
    public static void settle() {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        // A pool's task counts only once its thread runs it, which may take a while on a busy
        // machine: quiet five times in a row, 20 ms apart.
        int quiet = 0;
        while (System.currentTimeMillis() < end) {
            boolean sending = isBusy();
            looper.idle();
            quiet = !sending && looper.isIdle() && !isBusy() ? quiet + 1 : 0;
            if (quiet == 5) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Whether a request or a background task is on its way. */
    private static boolean isBusy() {
        return isBusy(RequestManager.class, RequestManager.getInstance()) || isBusy(ZSAsyncTask.class, null);
    }

    /** Whether a sender's pool (its field "executor", static when sender is null) still has work. */
    private static boolean isBusy(Class<?> type, Object sender) {
        try {
            Field field = type.getDeclaredField("executor");
            field.setAccessible(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(sender);
            return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs a stored user in through the sign-in screen. */
    public static void signIn(String userName, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        android.view.ViewGroup content = (android.view.ViewGroup) login.findViewById(android.R.id.content);
        LinearLayout form = (LinearLayout) content.getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(userName);
        ((EditText) form.getChildAt(1)).setText(password);
        ((Button) form.getChildAt(2)).performClick();
        settle();
    }
}
