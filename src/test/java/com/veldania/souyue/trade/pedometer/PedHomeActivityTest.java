/*
 * Robolectric tests of the pedometer home screen together with its step service, local database
 * and location feed. setUp clears TradeDBUtil's singleton by reflection and resets the location
 * fake, so each test starts with a fresh database and no earlier fixes, then starts the server and
 * signs in. A session runs in order: open builds the screen; startSession adds a fake
 * accelerometer, pre-binds StepService and taps a start choice; walk feeds sine-wave samples
 * through the sensor manager; finish stops, ends and picks save or delete in the dialog before
 * destroying the service. startSession sets the service and accelerometer fields that walk and
 * finish use, so those need a started session.
 */
package com.veldania.souyue.trade.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.veldania.anfangb.R;
import com.veldania.souyue.TestServer;
import com.veldania.souyue.trade.pedometer.activity.HistoryRecordActivity;
import com.veldania.souyue.trade.pedometer.activity.MyProfileActivity;
import com.veldania.souyue.trade.pedometer.activity.PedHomeActivity;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;
import com.veldania.souyue.trade.pedometer.model.StepItem;
import com.veldania.souyue.trade.pedometer.service.StepService;
import com.veldania.souyue.trade.pedometer.view.ArcMenu;
import com.veldania.souyue.trade.util.TradeSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PedHomeActivityTest {
    private ReplacementServer server;
    private Application app;
    /**
     * Replaced by every open call, so lifecycle calls on it act on the most recently opened
     * screen.
     */
    private ActivityController<PedHomeActivity> screen;
    private ServiceController<StepService> service;
    private Sensor accelerometer;
    /**
     * Phase counter kept across walk calls, so a later walk continues the same wave instead of
     * starting it again from the beginning.
     */
    private int wave;

    @Before
    public void setUp() throws Exception {
        // Clears TradeDBUtil's static instance so the next getInstance builds a new one for this
        // test's database instead of reusing the previous test's.
        Field instance = TradeDBUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Drops fixes and listeners left over from earlier tests.
        LocationManagerProxy.reset();
        server = TestServer.start();
        TestServer.signIn("zhangsan", "123456");
        app = RuntimeEnvironment.getApplication();
    }

    private PedHomeActivity open() {
        screen = Robolectric.buildActivity(PedHomeActivity.class, new Intent(app, PedHomeActivity.class)).setup();
        TestServer.settle();
        return screen.get();
    }

    private static String text(PedHomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Saves a record for today with fixed figures: 45.6 calories, 0.84 km and 600000 ms, that is
     * 10 minutes.
     */
    private static void saveToday(int steps) {
        StepItem item = new StepItem();
        item.step = steps;
        item.calory = 45.6f;
        item.distance = 0.84f;
        item.time = 600000;
        // Dated now in the format the database rows use, so the record counts as today's.
        item.date = PedHomeActivity.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        TradeDBUtil.getInstance().saveRecord(item, 2, "1");
    }

    /** Taps a start choice (0 walk, 1 run); the system starts and binds StepService as it would. */
    private void startSession(PedHomeActivity activity, int type) {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer must be registered before the session starts so the service finds it
        // when it is created.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        service = Robolectric.buildService(StepService.class);
        // Robolectric does not run bound services by itself; handing it the service's own binder
        // lets the screen's bindService call reach the real StepService.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class),
                service.get().onBind(null));
        ArcMenu menu = (ArcMenu) activity.findViewById(R.id.ped_index_start);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // The start choices are found by their view ids, 0 for walk and 1 for run, which match
            // the type argument.
            if (menu.getChildAt(i).getId() == type) {
                menu.getChildAt(i).performClick();
            }
        }
        // 500 ms of looper time let the click's posted and delayed work run, including the
        // startService call that the next lines hand to the service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        service.create();
        // The service is started with the intent the screen actually sent, taken from the
        // application's shadow.
        service.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Accelerometer samples of a walk, one step per 24 samples at least 20 ms apart. */
    private void walk(int samples) throws InterruptedException {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        for (int i = 0; i < samples; i++, wave++) {
            // The magnitude swings between 5.8 and 13.8 around 9.8 with a period of 24 samples; 90
            // samples are 3.75 periods, which count as 3 steps.
            float m = (float) (9.8 + 4 * Math.sin(2 * Math.PI * wave / 24));
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {0, 0, m}).build());
            // Real time passes between samples, so 90 samples take about 1.9 s of wall-clock time.
            Thread.sleep(21);
        }
        // Runs the main-thread updates the samples posted, so the screen shows the new counts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(PedHomeActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles the main looper so the click's posted work is done before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ends the session through the bottom dialog's choice (ped_save or ped_delete). */
    private void finish(PedHomeActivity activity, int choice) {
        // The session is paused first; the finish button is then used, and it opens the bottom
        // dialog.
        click(activity, R.id.ped_index_stop);
        click(activity, R.id.ped_index_finish);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The test's controller does not stop the service by itself, so it is destroyed here once
        // the session has ended.
        service.destroy();
    }

    private static int rows(String flag) {
        // Counts the ped_info rows with this flag; the cursor is closed before the count is
        // returned.
        Cursor cursor = TradeDBUtil.getInstance().db.rawQuery("select * from ped_info where flag=?", new String[] {flag});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void opensWithTodaysTotalsAndWeather() {
        saveToday(1200);
        PedHomeActivity activity = open();
        // Today's saved 1200 steps fill the day's totals.
        assertEquals("1200步", text(activity, R.id.ped_step_finish));
        assertEquals("0.84公里", text(activity, R.id.ped_distance_count));
        // 45.6 calories are shown as 45, with the fraction cut off rather than rounded up.
        assertEquals("45卡路里", text(activity, R.id.ped_calories_count));
        assertEquals("2", TradeSharedPreferences.getInstance().getString("usertype", ""));

        // A fix makes the screen request the weather for that place, and the reply fills the
        // weather and temperature fields and hides the loading view.
        LocationManagerProxy.feed(39.98, 116.40, "北京市");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestServer.settle();
        assertEquals("晴", text(activity, R.id.ped_weather));
        assertEquals("2~12℃", text(activity, R.id.ped_temp));
        assertEquals(View.GONE, activity.findViewById(R.id.load_root).getVisibility());

        // The first row from selectByMonthfromStatistic(4, 0) carries today's 1200 steps and is
        // dated getFormatDay(6).
        StepItem week = TradeDBUtil.getInstance().selectByMonthfromStatistic(4, 0).get(0);
        assertEquals(1200, week.step);
        assertEquals(TradeDBUtil.getInstance().getFormatDay(6), week.date);

        // signed out, the screen opens without the walker's figures
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
        // Clearing the user preferences signs the user out, so the reopened screen shows 0步.
        activity = open();
        assertEquals("0步", text(activity, R.id.ped_step_finish));
        // The goal is refreshed on resume and also shows 0步 while signed out.
        screen.pause().resume();
        assertEquals("0步", text(activity, R.id.ped_step_goal));
    }

    @Test
    public void theProfileSetsTheDailyTarget() {
        PedHomeActivity activity = open();
        // The title bar menu opens the profile screen.
        click(activity, R.id.trade_ped_titlebar_menu);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) profile.findViewById(R.id.ped_profile_goal)).setText("8000");
        profile.findViewById(R.id.ped_profile_save).performClick();
        // Saving finishes the profile screen.
        assertTrue(profile.isFinishing());
        // The goal is read again on resume, so the new target 8000 appears only after pause and
        // resume.
        screen.pause().resume();
        assertEquals("8000步", text(activity, R.id.ped_step_goal));
    }

    @Test
    public void sensorStepsReachTheScreenAndPauseStopsThem() throws Exception {
        PedHomeActivity activity = open();
        startSession(activity, 0);
        walk(90);
        // 90 samples give 3 steps, and ped_speed shows that step count.
        assertEquals("3", text(activity, R.id.ped_speed));
        // Three seconds of looper time advance the session timer to 00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:03", text(activity, R.id.ped_time));

        // While paused, 48 samples (two more waves) and 3 more seconds change neither the step
        // count nor the timer.
        click(activity, R.id.ped_index_stop);
        walk(48);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("3", text(activity, R.id.ped_speed));
        assertEquals("00:03", text(activity, R.id.ped_time));

        click(activity, R.id.ped_index_continue);
        walk(48);
        // After continue, the same 48 samples raise the count above 3.
        assertTrue(Integer.parseInt(text(activity, R.id.ped_speed)) > 3);
    }

    @Test
    public void finishAndSaveKeepsTheSessionInHistoryAndUploadsIt() throws Exception {
        saveToday(1200);
        PedHomeActivity activity = open();
        startSession(activity, 1);
        walk(90);
        finish(activity, R.id.ped_save);
        // The session's 3 steps are added to the 1200 saved earlier, giving 1203; the distance and
        // calories shown stay at 0.84 and 45.
        assertEquals("1203步", text(activity, R.id.ped_step_finish));
        assertEquals("0.84公里", text(activity, R.id.ped_distance_count));
        assertEquals("45卡路里", text(activity, R.id.ped_calories_count));
        // Saving leaves the session's rows under its flagTime in the database.
        assertTrue(TradeDBUtil.getInstance().selectExistData(PedHomeActivity.flagTime));

        // Two seconds of looper time let the upload run; the uploaded record holds only the
        // session's 3 steps, in the bushu field.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.settle();
        JsonArray uploaded = server.getStore().getAsJsonObject("tradeRecords").getAsJsonArray("zhangsan");
        assertEquals(3, uploaded.get(0).getAsJsonObject().get("bushu").getAsInt());

        // The finished layout opens the history screen, whose first row shows the session's end
        // total.
        click(activity, R.id.layout_finish);
        HistoryRecordActivity history = Robolectric.buildActivity(HistoryRecordActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = (ListView) history.findViewById(R.id.ped_history_list);
        assertTrue(list.getAdapter().getItem(0).toString().contains("结束 1203步"));
    }

    @Test
    public void aSecondStartAndAContinueKeepOneTimerAndOneSetOfCounters() throws Exception {
        PedHomeActivity activity = open();
        startSession(activity, 0);
        walk(90);
        // back from the sporting screen with its totals
        Intent back = new Intent(app, StepService.class).putExtra("from", "isFromSporting")
                .putExtra("lasttime", 60000L).putExtra("lastDistance", 1f);
        // A start from the sporting screen carries 60000 ms, that is 60 s, of earlier time; with
        // the 3 s that follow the timer reads 60 + 3 s = 01:03.
        assertEquals(Service.START_REDELIVER_INTENT, service.get().onStartCommand(back, 0, 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("01:03", text(activity, R.id.ped_time));

        click(activity, R.id.ped_index_stop);
        click(activity, R.id.ped_index_continue);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Stop and continue must not add a second timer: 3 more seconds give 01:06, whereas a
        // duplicate timer would count each second twice and reach 01:09.
        assertEquals("01:06", text(activity, R.id.ped_time));

        final ArrayList<Float> distances = new ArrayList<Float>();
        // Registered after the continue, so it sees only distances reported from then on.
        service.get().registerCallback(new StepService.ICallback() {
            public void stepsChanged(int value) {
            }

            public void timeChanged(float f) {
            }

            public void distanceChanged(float value) {
                distances.add(value);
            }

            public void caloriesChanged(float value) {
            }
        });
        walk(48);
        assertTrue(distances.size() > 0);
        for (float distance : distances) {
            // Every reported distance stays above the 1 km carried in with lastDistance, so the
            // restart kept the earlier total rather than counting from zero.
            assertTrue(distance > 1f);
        }

        // closed by the system mid-session: the location stays off
        screen.pause().stop().destroy();
        // With the screen and the service destroyed, a later fix must not show a location on the
        // map.
        service.destroy();
        LocationManagerProxy.feed(39.98, 116.40, "北京市");
        assertNull(((MapView) activity.findViewById(R.id.map)).getMap().getMyLocation());
    }

    @Test
    public void finishAndDeleteDropsTheSession() throws Exception {
        saveToday(1200);
        PedHomeActivity activity = open();
        startSession(activity, 0);
        walk(40);
        String flag = PedHomeActivity.flagTime;
        // The session already has its row under flagTime while it is running.
        assertEquals(1, rows(flag));
        // Deleting removes that row, and today's total stays at the 1200 saved before.
        finish(activity, R.id.ped_delete);
        assertEquals(0, rows(flag));
        assertEquals("1200步", text(activity, R.id.ped_step_finish));
        // leaving the screen saves only a session still on
        screen.pause().stop().destroy();
        assertEquals(0, rows(flag));
    }

    @Test
    public void locationFixesBecomeTracePoints() {
        PedHomeActivity activity = open();
        // This fix arrives before the start and is kept as the trace's first point.
        LocationManagerProxy.feed(39.9800, 116.4000, "北京市");
        shadowOf(Looper.getMainLooper()).idle();
        startSession(activity, 0);
        LocationManagerProxy.feed(39.9810, 116.4010, "北京市");
        LocationManagerProxy.feed(39.9820, 116.4020, "北京市");
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<LatLng> trace = new ArrayList<LatLng>(TradeDBUtil.getInstance().getTraceData(PedHomeActivity.flagTime));
        // The trace holds the fix from before the start and the two fixes during the session, in
        // arrival order.
        assertEquals(3, trace.size());
        assertEquals(new LatLng(39.9820, 116.4020), trace.get(2));
        MapView map = (MapView) activity.findViewById(R.id.map);
        // All three points are drawn as one polyline.
        assertEquals(1, map.getMap().getPolylines().size());
        assertEquals(3, map.getMap().getPolylines().get(0).getPoints().size());
    }

    @Test
    public void withoutAFixBeforeTheStartTheTraceBeginsAtTheFirstFix() {
        PedHomeActivity activity = open();
        startSession(activity, 0);
        LocationManagerProxy.feed(39.9810, 116.4010, "北京市");
        LocationManagerProxy.feed(39.9820, 116.4020, "北京市");
        shadowOf(Looper.getMainLooper()).idle();
        // With no fix before the start, the trace holds only the two fixes received during the
        // session.
        assertEquals(2, TradeDBUtil.getInstance().getTraceData(PedHomeActivity.flagTime).size());
    }
}
