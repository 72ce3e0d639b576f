package com.veldania.souyue.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.TestServer;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.souyue.circle.activity.PersonalCenterActivity;
import com.veldania.souyue.circle.model.PersonPageParam;
import com.veldania.souyue.circle.ui.ActivityLauncher;
import com.veldania.souyue.circle.view.LinearLayoutForListView;
import com.veldania.souyue.circle.view.OverScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {
    private ReplacementServer server;
    private PersonalCenterActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn("zhangsan", "123456");
    }

    private void open(long uid) {
        long t0 = System.currentTimeMillis();
        android.app.Activity main = Robolectric.setupActivity(android.app.Activity.class);
        System.out.println("main " + (System.currentTimeMillis() - t0));
        PersonPageParam param = new PersonPageParam();
        param.setViewerUid(uid);
        ActivityLauncher.openPersonPage(main, param);
        Intent intent = shadowOf(main).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<PersonalCenterActivity> c = Robolectric.buildActivity(PersonalCenterActivity.class, intent);
        c.create(); System.out.println("created " + (System.currentTimeMillis() - t0));
        c.start().postCreate(null).resume(); System.out.println("resumed " + (System.currentTimeMillis() - t0));
        c.visible(); activity = c.get();
        System.out.println("built " + (System.currentTimeMillis() - t0));
        TestServer.settle();
        System.out.println("settled " + (System.currentTimeMillis() - t0));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private LinearLayoutForListView posts() {
        return (LinearLayoutForListView) activity.findViewById(R.id.person_posts);
    }

    private void release(OverScrollView scroll) {
        long now = SystemClock.uptimeMillis();
        scroll.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void ownPage() {
        open(1001);
        assertEquals("张三", text(R.id.person_name));
        assertEquals(10, posts().getChildCount());
        OverScrollView scroll = (OverScrollView) activity.findViewById(R.id.person_scroll);
        System.out.println("scrollY " + scroll.getScrollY() + " h " + scroll.getHeight() + " child " + scroll.getChildAt(0).getHeight());
        server.getStore().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("name", "张三丰");
        scroll.scrollTo(0, 1200);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        release(scroll);
        for (int i = 0; i < 25; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS); System.out.println("y " + scroll.getScrollY()); }
        System.out.println("after release scrollY " + scroll.getScrollY());
        TestServer.settle();
        System.out.println("after settle scrollY " + scroll.getScrollY());
        TestServer.settle();
        assertEquals("张三丰", text(R.id.person_name));
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        TestServer.settle();
        assertEquals(13, posts().getChildCount());
    }
}
