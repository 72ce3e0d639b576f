/*
 * Gives tests one replacement server, a way to sign in, and a way to wait until the app has
 * nothing left to do. start replaces any running server and points both the app and the live
 * module at it. settle alternates draining the main looper with checking CountingPool's in-flight
 * count, and signIn drives the real sign-in screen and then waits with settle. Each of these first
 * installs the single counting pool into every executor the app sends or works on, which is what
 * makes that count complete.
 */
package com.veldania.souyue;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.androidquery.callback.AbstractAjaxCallback;
import com.souyue.platform.activity.LoginActivity;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.service.ZSAsyncTask;
import com.veldania.souyue.utils.BackgroundExecutor;
import com.veldania.souyue.utils.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import http.RequestManager;

import server.ReplacementServer;

/** Test support: the replacement server on a free port, sign-in, and waiting for replies. */
public final class TestServer {
    /**
     * At most one server runs at a time; it is kept so that the next start can stop it.
     */
    private static ReplacementServer server;

    private TestServer() {
    }

    /** Starts a freshly seeded server and points the app's host setting at it. */
    public static ReplacementServer start() throws Exception {
        if (server != null) {
            server.stop();
        }
        // Port 0 lets the server take any free port, and its real port is read back to build the
        // host URL.
        server = ReplacementServer.start(0);
        UrlConfig.HOST = "http://localhost:" + server.getPort() + "/";
        // The live module keeps its own base URL, so both must change for every request to reach
        // this server.
        core.RequestManager.baseUrl = UrlConfig.HOST;
        usePool();
        return server;
    }

    /**
     * Runs the main thread until no request (of the app, the live module or AQuery) or background
     * task is on its way and nothing is left to run.
     */
    public static void settle() {
        // Installed here as well because callers such as StartExample start a server without going
        // through start.
        usePool();
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        // Waits at most ten seconds, and on timeout returns without failing, leaving the caller's
        // assertions to show what did not arrive.
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (System.currentTimeMillis() < end) {
            // busy is sampled before idling and again after. A round counts as quiet only if no
            // task was in flight at either point and the looper ended idle, so any task or posted
            // message in a round resets the count to zero.
            boolean sending = busy();
            looper.idle();
            // Settled after 5 quiet rounds in a row.
            quiet = !sending && looper.isIdle() && !busy() ? quiet + 1 : 0;
            // With the 10 ms sleep between rounds, settling takes at least about 50 ms of
            // continuous quiet.
            if (quiet == 5) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, just as a timeout does.
                return;
            }
        }
    }

    private static boolean busy() {
        return POOL.running.get() > 0;
    }

    /**
     * The senders and background tasks (their field "executor", AQuery's "fetchExe", AsyncTask) run
     * their tasks on POOL, which counts each task from its hand-over (a pool's own count misses a task
     * whose new thread has not started it yet).
     */
    private static void usePool() {
        try {
            // The field names must match the private fields exactly; a missing field becomes an
            // IllegalStateException that fails the caller.
            Field requests = RequestManager.class.getDeclaredField("executor");
            requests.setAccessible(true);
            requests.set(RequestManager.getInstance(), POOL);
            Field liveRequests = core.RequestManager.class.getDeclaredField("executor");
            liveRequests.setAccessible(true);
            liveRequests.set(core.RequestManager.getInstance(), POOL);
            // The fields of ZSAsyncTask and AbstractAjaxCallback are static, so they are set with
            // a null target; the others belong to singleton instances.
            Field tasks = ZSAsyncTask.class.getDeclaredField("executor");
            tasks.setAccessible(true);
            tasks.set(null, POOL);
            Field ajax = AbstractAjaxCallback.class.getDeclaredField("fetchExe");
            ajax.setAccessible(true);
            ajax.set(null, POOL);
            Field background = BackgroundExecutor.class.getDeclaredField("executor");
            background.setAccessible(true);
            background.set(BackgroundExecutor.getInstance(), POOL);
            // Robolectric's paused AsyncTask shadow then also runs AsyncTask work on the same
            // pool.
            ShadowPausedAsyncTask.overrideExecutor(POOL);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static final CountingPool POOL = new CountingPool();

    /** A pool that counts each task from its hand-over until it has run. */
    private static final class CountingPool extends ThreadPoolExecutor {
        final AtomicInteger running = new AtomicInteger();

        CountingPool() {
            // With no core threads and a SynchronousQueue, every hand-over gets a thread at once,
            // new or idle, so a task never waits in a queue; idle threads end after 60 seconds.
            super(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        }

        @Override
        public void execute(final Runnable task) {
            // Counted before the hand-over, so busy sees the task even before a thread has started
            // it.
            running.incrementAndGet();
            super.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        running.decrementAndGet();
                    }
                }
            });
        }
    }

    /** Signs a stored user in through the sign-in screen, waiting for the user or the error shown. */
    public static void signIn(String userName, String password) {
        usePool();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Relies on the sign-in screen's layout. The content's first child is a LinearLayout
        // holding, in order, the user name field, the password field, the sign-in button and the
        // message text.
        android.view.ViewGroup content = (android.view.ViewGroup) login.findViewById(android.R.id.content);
        LinearLayout form = (LinearLayout) content.getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(userName);
        ((EditText) form.getChildAt(1)).setText(password);
        ((Button) form.getChildAt(2)).performClick();
        android.widget.TextView message = (android.widget.TextView) form.getChildAt(3);
        long end = System.currentTimeMillis() + 10000;
        // settle always runs at least once. The loop stops when a user is stored, when the message
        // shows text, or after ten seconds, and a failed sign-in returns normally.
        do {
            settle();
        } while (UserManager.getInstance().getUser() == null && message.getText().length() == 0
                && System.currentTimeMillis() < end);
    }
}
