package com.veldania.souyue;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.souyue.platform.activity.LoginActivity;
import com.veldania.souyue.net.UrlConfig;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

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
        countRequests(RequestManager.getInstance());
        return server;
    }

    /** Runs the main thread until no request is on its way and nothing is left to run. */
    public static void settle() {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            boolean sending = isBusy(RequestManager.getInstance());
            looper.idle();
            if (!sending && looper.isIdle() && !isBusy(RequestManager.getInstance())) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** A pool that counts the requests handed to it until each has run (and posted its reply). */
    private static final class CountingPool extends ThreadPoolExecutor {
        final AtomicInteger pending = new AtomicInteger();

        CountingPool() {
            super(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        }

        @Override
        public void execute(Runnable task) {
            pending.incrementAndGet();
            super.execute(task);
        }

        @Override
        protected void afterExecute(Runnable task, Throwable thrown) {
            pending.decrementAndGet();
        }
    }

    /** Gives a sender (its field "executor") a counting pool, so settle() knows what is on its way. */
    public static void countRequests(Object sender) {
        try {
            Field field = sender.getClass().getDeclaredField("executor");
            field.setAccessible(true);
            if (!(field.get(sender) instanceof CountingPool)) {
                field.set(sender, new CountingPool());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether a sender's pool (its field "executor") still has work. */
    private static boolean isBusy(Object sender) {
        try {
            Field field = sender.getClass().getDeclaredField("executor");
            field.setAccessible(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(sender);
            if (pool instanceof CountingPool) {
                return ((CountingPool) pool).pending.get() > 0;
            }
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
