/*
 * Checks, under Robolectric, what the live module sees of the host app through LiveLoginLauncher
 * and the LiveManager callback. Each test starts a freshly seeded TestServer, and sign-in goes
 * through TestServer.signIn. Started activities are only recorded, so each intent is read from the
 * shadow of the application or of the activity that launched it.
 */
package com.veldania.souyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.circle.activity.CircleIndexActivityNew;
import com.veldania.souyue.circle.activity.PersonalCenterActivity;
import com.veldania.souyue.circle.model.PersonPageParam;
import com.veldania.souyue.im.ac.IMChatActivity;
import com.veldania.souyue.live.LiveManager;
import com.veldania.souyue.payment.activity.MixPayNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import core.LiveLoginLauncher;

/** The bridge the app registers with the live module: its user, its jumps, its payment. */
@RunWith(RobolectricTestRunner.class)
public class LiveBridgeTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server, and the user test's first assertion expects that no user is
        // signed in yet.
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Passes an intent with one string extra to the launcher and returns the next activity intent
     * recorded on the application, or null if none was started.
     */
    private Intent jump(String action, String key, String value) {
        LiveLoginLauncher.jump(new Intent(action).putExtra(key, value));
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theLiveModuleSeesTheSignedInUser() {
        assertEquals("", LiveLoginLauncher.getUserId());
        TestServer.signIn("zhangsan", "123456");
        // After signing in as zhangsan, the stored user's id, name, app id and operator id all
        // come through the launcher.
        assertEquals("1001", LiveLoginLauncher.getUserId());
        assertEquals("张三", LiveLoginLauncher.getHostName());
        assertEquals("souyue", LiveLoginLauncher.getAppId());
        assertEquals("op1001", LiveLoginLauncher.getOpId());
    }

    @Test
    public void jumpIntentsOpenTheirScreens() {
        // The URL arrives under web_url and must be forwarded to the web screen under source_url.
        Intent web = jump("web", "web_url", "http://localhost/page");
        assertEquals(WebSrcViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost/page", web.getStringExtra("source_url"));

        Intent chat = jump("live_jump_page_group_chat", "group_id", "3001");
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());

        Intent circle = jump("live_jump_page_circleofinterest", "interest_id", "101");
        assertEquals(CircleIndexActivityNew.class.getName(), circle.getComponent().getClassName());
        // The interest id is sent as the string "101" and must reach the circle screen as the int
        // 101.
        assertEquals(101, circle.getIntExtra("interest_id", 0));

        Activity activity = Robolectric.setupActivity(Activity.class);
        // showUserHome starts from the given activity, so its intent is read from that activity's
        // shadow, not the application's.
        LiveLoginLauncher.showUserHome(activity, 1002);
        Intent person = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(1002, ((PersonPageParam) person.getSerializableExtra(PersonalCenterActivity.EXTRA_PARAM)).getViewerUid());
    }

    @Test
    public void livePaymentOpensThePayScreen() {
        // The call returns false yet still opens the pay screen, and the float price 9.9f is
        // forwarded as the string "9.9".
        assertFalse(LiveManager.getInstance().getLiveCallback().startLivePayment(3, "L2", 9.9f, "0"));
        Intent pay = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MixPayNewActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("9.9", pay.getStringExtra("total_fee"));
        assertEquals("购买直播", pay.getStringExtra("subject"));
    }
}
