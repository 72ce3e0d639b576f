/*
 * Runs step counting as a started and bound Android service: accelerometer events go to a
 * StepDetector, whose steps reach a step display, a distance notifier and a calorie notifier,
 * while a Handler tick adds one second to the timer and AMap location updates arrive at
 * locationListener. Values are split into a baseline read from the newest database row by
 * initValues in onCreate and session counts kept in static fields; records saved for a location
 * store their sum. Each onStartCommand rebuilds the notifiers and restarts the timer. When the
 * "from" extra is "isFromSporting" it takes time, calories, distance and team fields from the
 * intent, and later locations are sent through AQueryHelper and saved; otherwise it saves a start
 * record, and locations build a point trace that is broadcast with action
 * PedHomeActivity.SEND_LL_ACTION. Broadcast actions pause and resume detection, and one registered
 * ICallback gets every value change.
 */
package com.veldania.souyue.trade.pedometer.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.model.LatLng;
import com.androidquery.AQuery;
import com.veldania.souyue.module.User;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.activity.PedHomeActivity;
import com.veldania.souyue.trade.pedometer.activity.PedometerSettings;
import com.veldania.souyue.trade.pedometer.activity.SportingActivity;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;
import com.veldania.souyue.trade.pedometer.model.StepItem;
import com.veldania.souyue.trade.pedometer.notifier.CaloriesNotifier;
import com.veldania.souyue.trade.pedometer.notifier.DistanceNotifier;
import com.veldania.souyue.trade.pedometer.notifier.StepDetector;
import com.veldania.souyue.trade.pedometer.notifier.StepDisplayer;
import com.veldania.souyue.trade.pedometer.notifier.TimerNotifier;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.utils.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StepService extends Service {
    private static final String TAG = "Pedometer";

    private SensorManager mSensorManager;

    private Sensor mSensor;

    private StepDetector mStepDetector;

    private StepDisplayer mStepDisplayer;

    private TimerNotifier mTimerNotifier;

    private DistanceNotifier mDistanceNotifier;

    private PowerManager.WakeLock wakeLock;

    private TradeSharedPreferences mSettings;

    private PedometerSettings mPedometerSettings;

    /**
     * Session counts, zeroed by initValues in onCreate; each record saved for a location adds them
     * to the matching init baseline.
     */
    private static int mSteps;

    private static float mDistance;// 移动距离

    private static float mCalories;// 消耗卡路里

    private static long mTimeValues;// 运动时间

    /**
     * Baseline taken from the newest database row by initValues; 0 when the table is empty.
     */
    public static float initCalories = 0;// 起始卡路里

    public static float initDistance = 0;// 起始距离

    public static int initSteps = 0;// 起始步数

    public static long initTimeValues = 0;// 起始时间

    private Handler handler;

    private Runnable runnable;

    public static String SEND_STOP_ACTION = "pedometer.send.stop";

    public static String SEND_CONTINUE_ACTION = "pedometer.send.continue";

    private CaloriesNotifier mCaloriesNotifier;

    public AMapLocation lastLocation;

    /**
     * Last point added to the trace, seeded from the "latlng" extra; each new location is compared
     * with it so repeats are skipped.
     */
    private LatLng locationTemp;

    private LocationManagerProxy mAMapLocManager;

    private AQuery aquery;

    // 保存用户信息
    public static User user;

    // 数据容器
    private ArrayList<LatLng> points;

    // 添加参数
    private String activeID;

    private String teamID;

    private String teamName;

    private String memberID;

    /**
     * While 0, the next sporting location is saved with mode 0 and this switches to 1; its start
     * value comes from the "overtype" extra.
     */
    private int overtype;

    /**
     * Trace size at the last broadcast; a new broadcast needs a larger trace.
     */
    private int size = 0;// 轨迹的点数

    public boolean isFirst = true;// 是否为第一次录入

    /**
     * Set by the stop broadcast and cleared by the continue broadcast; while set, sporting
     * locations are neither sent nor saved, and the normal trace is emptied on each location.
     */
    private boolean isStop = false;// 是否点了暂停

    private String fromPage = ""; // 从哪个界面来的

    /**
     * One map reused for every sent location; each put overwrites the previous location's entries.
     */
    private Map<String, Object> params = new HashMap<String, Object>();

    /**
     * Binder for service. Used by the activity to get a reference to the
     * service.
     */
    public class StepBinder extends Binder {

        public StepService getService() {
            return StepService.this;
        }

    }

    @Override
    public void onCreate() {

        Log.i(TAG, "[SERVICE] onCreate");

        super.onCreate();

        points = new ArrayList<LatLng>();

        mSettings = TradeSharedPreferences.getInstance();

        mPedometerSettings = new PedometerSettings(mSettings);

        // Must come after mPedometerSettings is built, since acquireWakeLock reads its wake
        // options.
        acquireWakeLock();

        mStepDetector = new StepDetector();

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        IntentFilter filter = new IntentFilter();

        filter.addAction(Intent.ACTION_SCREEN_OFF);

        filter.addAction(SEND_STOP_ACTION);

        filter.addAction(SEND_CONTINUE_ACTION);

        // The receiver stays registered until onDestroy and handles screen-off, stop and continue
        // for the whole life of the service.
        registerReceiver(mReceiver, filter);

        // 初始化卡路里，距离，步数，时间
        initValues();

        // 开始定位
        startLocation();

        aquery = new AQuery(this);

        user = UserManager.getInstance().getUser();

    }

    /**
     * 开始定位
     */
    public void startLocation() {

        mAMapLocManager = LocationManagerProxy.getInstance(this);

        // Passes 30 000 ms and 2.0 m as the update time and distance for the "lbs" provider;
        // updates reach locationListener until stopLocation removes it.
        mAMapLocManager.requestLocationUpdates("lbs", 30000L, 2.0F, locationListener);
        mAMapLocManager.setGpsEnable(true);

    }

    /**
     * test
     */
    public void test() {
        // Replaces the trace with five fixed points; locationTemp, size and the database stay as
        // they are.
        LatLng marker1 = new LatLng(39.982480, 116.409142);
        LatLng marker2 = new LatLng(39.983193, 116.398816);
        LatLng marker3 = new LatLng(39.982397, 116.370243);
        LatLng marker4 = new LatLng(39.985892, 116.348911);
        LatLng marker5 = new LatLng(39.981054, 116.346862);
        points.clear();
        points.add(marker1);
        points.add(marker2);
        points.add(marker3);
        points.add(marker4);
        points.add(marker5);
    }



    /**
     * Receives every value change forwarded by the listeners below; timeChanged gets the
     * millisecond count widened to float.
     */
    public interface ICallback {

        public void stepsChanged(int value);

        public void timeChanged(float f);

        public void distanceChanged(float value);

        public void caloriesChanged(float value);

    }

    // 接受启动命令
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.i(TAG, "[SERVICE] onStart");

        // A null intent makes the first call throw. The catch then leaves fromPage, locationTemp
        // and points as they were. Without a "latlng" extra the trace starts at the first fix.
        try {
            fromPage = intent.getStringExtra("from");
            locationTemp = intent.getParcelableExtra("latlng");
            points.clear();//下一次返回走时清空
            if (locationTemp != null)
                points.add(locationTemp);
        } catch (Exception e) {

        }

        // Start record: baseline plus session calories, but only baseline steps, distance and
        // time; lat and lng are set only when a start point is known.
        StepItem item = new StepItem();
        item.calory = mCalories + initCalories;
        item.step = initSteps;
        item.distance = initDistance;
        item.time = initTimeValues;

        if (locationTemp != null) {
            item.lat = locationTemp.latitude + "";
            item.lng = locationTemp.longitude + "";
        }
        if (fromPage != null && fromPage.equals("isFromSporting")) {
            item.date = PedHomeActivity.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            // Restores time, calories and distance from the intent, 0 when an extra is missing,
            // before the notifiers below are built from them; mSteps is not restored and carries
            // over.
            mTimeValues = intent.getLongExtra("lasttime", 0);

            mCalories = intent.getFloatExtra("lastCalory", 0);

            mDistance = intent.getFloatExtra("lastDistance", 0);

            teamName = intent.getStringExtra("teamName");
            activeID = intent.getStringExtra("activeID");
            teamID = intent.getStringExtra("teamID");
            memberID = intent.getStringExtra("memberID");
            overtype = intent.getIntExtra("overtype", 0);
        } else {
            //生成一个时间戳
            item.date = PedHomeActivity.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            // Only a non-sporting start saves this record, with mode 0 and
            // PedHomeActivity.flagTime.
            item.racetype = PedHomeActivity.racetype;
            //初始化存数据
            TradeDBUtil.getInstance().saveRecord(item, 0, PedHomeActivity.flagTime);
        }

        // A later start replaces the listeners of the one before.
        mStepDetector.removeStepListener(mStepDisplayer);

        // On the first start these fields are still null; removing null from the list finds
        // nothing and changes nothing.
        mStepDetector.removeStepListener(mDistanceNotifier);

        mStepDetector.removeStepListener(mCaloriesNotifier);

        // 显示值（步数）
        mStepDisplayer = new StepDisplayer(mPedometerSettings);

        // 如果以前运动暂停过，显示初始的步数
        mStepDisplayer.setSteps(mSteps);

        // 加入计步监听
        mStepDisplayer.addListener(mStepListener);

        // For each step the listeners run in the order added: display, distance, calories.
        mStepDetector.addStepListener(mStepDisplayer);

        // 计时监听
        mTimerNotifier = new TimerNotifier(mTimeValues, mTimerListener);

        // 距离监听
        mDistanceNotifier = new DistanceNotifier(mDistanceListener, mPedometerSettings, mDistance);

        // 如果以前运动暂停过，显示初始的值
        mDistanceNotifier.setDistance(mDistance);

        mStepDetector.addStepListener(mDistanceNotifier);

        // 卡路里监听
        mCaloriesNotifier = new CaloriesNotifier(mCaloriesListener, mPedometerSettings, mCalories);

        // 如果以前运动暂停过，显示初始的值
        mCaloriesNotifier.setCalories(mCalories);

        mStepDetector.addStepListener(mCaloriesNotifier);

        // 加载设置; after the new notifiers, so that the old ones cannot overwrite the totals above
        reloadSettings();

        // 注册计步监听器
        registerDetector();

        // 计时器
        if (handler != null)
            handler.removeCallbacks(runnable);// a later start replaces the running timer

        // Each tick adds 1000 ms instead of measuring elapsed time, so 90 ticks add 90 000 ms to
        // the starting value. The runnable reads handler and mTimerNotifier when it runs, so it
        // always uses the newest ones.
        handler = new Handler();

        runnable = new Runnable() {
            @Override
            public void run() {
                mTimeValues = mTimeValues + 1000;
                mTimerNotifier.setValues(mTimeValues);
                handler.postDelayed(runnable, 1000);
            }
        };

        handler.postDelayed(runnable, 1000);// 开始计时

        super.onStartCommand(intent, flags, startId);

        // Android restarts a killed service with the last intent redelivered, so the same extras
        // drive onStartCommand again.
        return Service.START_REDELIVER_INTENT;

    }

    @Override
    public void onDestroy() {

        Log.i(TAG, "[SERVICE] onDestroy");

        unregisterReceiver(mReceiver);

        unregisterDetector();

        // 取消计步器
        handler.removeCallbacks(runnable);// 销毁线程

        // 取消定位
        stopLocation();

        // Releases the lock from acquireWakeLock. The state saved next is "distance:calories"
        // under memberID + "saved", e.g. "1.5:80.0"; on a non-sporting session memberID is null
        // and the key becomes "nullsaved".
        wakeLock.release();

        // 保存状态
        mSettings.putString(memberID + "saved", mDistance + ":" + mCalories);

        super.onDestroy();

    }

    public void stopLocation() {

        if (mAMapLocManager != null) {

            mAMapLocManager.removeUpdates(locationListener);

            mAMapLocManager.destory();

        }
        // Set to null in every case, so a second call finds null and skips the removal.
        mAMapLocManager = null;

    }

    private void registerDetector() {

        // SENSOR_DELAY_FASTEST asks for the highest event rate; StepDetector itself drops readings
        // closer together than 20 ms.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // 加速度传感器
        mSensorManager.registerListener(mStepDetector, mSensor,
                SensorManager.SENSOR_DELAY_FASTEST);

    }

    private void unregisterDetector() {

        // 解除计步器
        mSensorManager.unregisterListener(mStepDetector);

    }

    @Override
    public IBinder onBind(Intent intent) {

        Log.i(TAG, "[SERVICE] onBind");

        return mBinder;

    }


    /**
     * Handed to each binding client; its getService returns this instance.
     */
    private final IBinder mBinder = new StepBinder();

    private ICallback mCallback;

    /**
     * Holds one callback only: a new one replaces the old, and null stops all forwarding, since
     * each listener checks for null.
     */
    public void registerCallback(ICallback cb) {

        mCallback = cb;

    }

    /**
     * 重新获得设置参数
     */
    public void reloadSettings() {

        // The null checks let this run before the first onStartCommand builds the notifiers.
        // Sensitivity is stored as text with a default of "10". Float.valueOf throws
        // NumberFormatException on text that is not a number.
        mSettings = TradeSharedPreferences.getInstance();

        if (mStepDetector != null) {

            mStepDetector.setSensitivity(Float.valueOf(mSettings.getString("sensitivity", "10")));// 跟灵敏度相关

        }

        if (mStepDisplayer != null) {

            mStepDisplayer.reloadSettings();

        }

        if (mDistanceNotifier != null) {

            mDistanceNotifier.reloadSettings();

        }

        if (mCaloriesNotifier != null) {

            mCaloriesNotifier.reloadSettings();

        }

    }

    /**
     * Needs onStartCommand to have built the four notifiers; the init baselines and the database
     * are left untouched.
     */
    public void resetValues() {

        mStepDisplayer.setSteps(0);

        mDistanceNotifier.setDistance(0);

        mCaloriesNotifier.setCalories(0);

        mTimerNotifier.setValues(0);

    }

    /**
     * 获取唤醒锁
     */
    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        int wakeFlags;
        // wakeAggressively takes precedence over keepScreenOn and gives a dim-screen lock that
        // also turns the screen on when acquired; keepScreenOn alone keeps the screen dim;
        // otherwise only the CPU is kept running.
        if (mPedometerSettings.wakeAggressively()) {
            wakeFlags = PowerManager.SCREEN_DIM_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP;
        } else if (mPedometerSettings.keepScreenOn()) {
            wakeFlags = PowerManager.SCREEN_DIM_WAKE_LOCK;
        } else {
            wakeFlags = PowerManager.PARTIAL_WAKE_LOCK;
        }
        wakeLock = pm.newWakeLock(wakeFlags, "Pedometer");
        // Held with no timeout until onDestroy, or until the screen-off path swaps it for a new
        // one.
        wakeLock.acquire();
    }

    /**
     * Each listener below copies the value into its static field, then forwards it to mCallback if
     * one is registered.
     */
    private StepDisplayer.Listener mStepListener = new StepDisplayer.Listener() {
        @SuppressWarnings("static-access")
        public void stepsChanged(int value) {
            mSteps = value;
            passValue();
        }

        @SuppressWarnings("static-access")
        public void passValue() {
            if (mCallback != null) {
                mCallback.stepsChanged(mSteps);
            }
        }
    };

    /**
     * The runnable already stores mTimeValues before calling setValues; this stores again the
     * value TimerNotifier passes back.
     */
    private TimerNotifier.Listener mTimerListener = new TimerNotifier.Listener() {
        @SuppressWarnings("static-access")
        public void valueChanged(long value) {
            mTimeValues = value;
            passValue();
        }

        @SuppressWarnings("static-access")
        public void passValue() {
            if (mCallback != null) {
                mCallback.timeChanged(mTimeValues);
            }
        }
    };

    private DistanceNotifier.Listener mDistanceListener = new DistanceNotifier.Listener() {
        @SuppressWarnings("static-access")
        public void valueChanged(float value) {
            mDistance = value;
            passValue();
        }

        @SuppressWarnings("static-access")
        public void passValue() {
            if (mCallback != null) {
                mCallback.distanceChanged(mDistance);
            }
        }
    };

    private CaloriesNotifier.Listener mCaloriesListener = new CaloriesNotifier.Listener() {
        @SuppressWarnings("static-access")
        public void valueChanged(float value) {
            mCalories = value;
            passValue();
        }

        @SuppressWarnings("static-access")
        public void passValue() {
            if (mCallback != null) {
                mCallback.caloriesChanged(mCalories);
            }
        }
    };

    /**
     * 广播接收的其他组件次起调用
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // 屏幕关闭
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

                // Re-registers the detector after the screen goes off; with wakeAggressively the
                // lock is swapped for a new one, whose ACQUIRE_CAUSES_WAKEUP flag wakes the
                // screen.
                unregisterDetector();

                registerDetector();

                if (mPedometerSettings.wakeAggressively()) {

                    wakeLock.release();

                    acquireWakeLock();

                }

            } else if (intent.getAction().equals(SEND_STOP_ACTION)) {

                // Pause: detection stops at once, but the timer stops only outside a sporting
                // session.
                unregisterDetector();

                //自定义运动不走这个
                if (fromPage == null || !fromPage.equals("isFromSporting")) {
                    handler.removeCallbacks(runnable);
                }
                isStop = true;

            } else if (intent.getAction().equals(SEND_CONTINUE_ACTION)) {

                registerDetector();
                // A sporting session's timer runs on through the pause.
                handler.removeCallbacks(runnable);
                // Removing first leaves a single pending tick; a sporting timer never stopped, so
                // posting without removing would make it tick twice per second.
                handler.postDelayed(runnable, 1000);
                isStop = false;
            }

        }

    };

    // 定位实例化
    public AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {

        }

        @Override
        public void onLocationChanged(AMapLocation location) {

            LatLng oLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            String lat = location.getLatitude() + "";
            String lng = location.getLongitude() + "";
            // Compares references: the same object delivered again is skipped, while a new object
            // with equal coordinates passes.
            if (lastLocation != location) {
                lastLocation = location;

                if (fromPage != null && fromPage.equals("isFromSporting")) {
                    // Unpaused sporting locations are all sent and saved, without the repeat and
                    // zero-coordinate checks of the normal path.
                    if (!isStop) {
                        params.put("X", lat);
                        params.put("Y", lng);
                        params.put("nick", user.name());
                        params.put("teamName", teamName);
                        params.put("teamID", teamID);
                        params.put("activeID", activeID);
                        params.put("memberID", memberID);
                        params.put("flag", 2);
                        params.put("avatar", user.image());
                        // 上传服务器
                        AQueryHelper.loadOrHistoryData(aquery, TradeUrlConfig.TRADE_PED_UPDATELATLNG, params, "",
                                "", false);

                        //起始卡路里 +自定义消耗卡
                        //起始距离 +自定义距离
                        //起始步数 + 自定义步数
                        //起始时间 + 自定义时间

                        StepItem item = new StepItem();
                        // Saved totals are baseline plus session, e.g. initSteps 1200 and mSteps
                        // 50 save 1250 steps; racetype is always 1 on this path.
                        item.calory = mCalories + initCalories;
                        item.date = PedHomeActivity.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                        item.step = mSteps + initSteps;
                        item.distance = mDistance + initDistance;
                        item.time = mTimeValues + initTimeValues;
                        item.lat = lat;
                        item.lng = lng;
                        item.racetype = 1;
                        //初始化存数据
                        if (overtype == 0) {
                            // 创建保存轨迹点数据表
                            TradeDBUtil.getInstance().saveRecord(item, 0, SportingActivity.flagTime);
                            // Later locations append with mode 1; an "overtype" extra of 1 makes
                            // even the first location append.
                            overtype = 1;
                        } else {
                            // 追加轨迹点数据
                            TradeDBUtil.getInstance().saveRecord(item, 1, SportingActivity.flagTime);
                        }
                    }
                } else {

                    // Clearing does not reset size or locationTemp, so after a pause no trace
                    // broadcast goes out until the trace grows past its earlier peak, e.g. past 10
                    // points if 10 were sent before; a location equal to locationTemp is also not
                    // added again.
                    if (isStop) {// 如果点了暂停
                        // 清空以前画的轨迹
                        points.clear();

                    } else {

                        // 确定当前点和上一点不在同一位置
                        if (locationTemp == null || locationTemp.latitude != oLatLng.latitude || locationTemp.longitude != oLatLng.longitude) {

                            // 可以显示轨迹的原则，不是定位错误到0.0，两点或两点以上
                            if (oLatLng.latitude != 0.0 && oLatLng.longitude != 0.0) {

                                // 保存前一个点的位置
                                points.add(oLatLng);
                                // A location enters the trace only if it differs from the last
                                // point in either coordinate and neither coordinate is exactly
                                // 0.0.
                                locationTemp = oLatLng;

                                StepItem item = new StepItem();
                                item.calory = mCalories + initCalories;
                                item.date = PedHomeActivity.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                                item.step = mSteps + initSteps;
                                item.distance = mDistance + initDistance;
                                item.time = mTimeValues + initTimeValues;
                                item.lat = lat;
                                item.lng = lng;
                                // 追加轨迹点数据
                                TradeDBUtil.getInstance().saveRecord(item, 1, PedHomeActivity.flagTime);

                            }

                        }

                        // Broadcasts from the third point on, and only when the trace grew since
                        // the last broadcast: 3 points send, another update still at 3 does not, 4
                        // sends again.
                        if (points != null && points.size() > 2 && points.size() > size) {// 初始大于2
                            size = points.size();
                            // 发广播，刷新界面
                            Intent intent = new Intent();
                            intent.putExtra("list", points);
                            intent.setAction(PedHomeActivity.SEND_LL_ACTION);
                            sendBroadcast(intent);

                        }

                    }

                }

            }

        }

    };

    /**
     * 初始化步数，时间，距离，卡路里
     */
    public static void initValues() {
        // Reads columns 1 to 4 of the newest row as steps, time, calories and distance; an empty
        // table gives zeros, and the session counts are zeroed in both cases.
        Cursor cursor = TradeDBUtil.getInstance().initCursor();
        if (cursor.getCount() == 0) {
            initSteps = 0;
            initTimeValues = 0L;
            initCalories = 0;
            initDistance = 0;
        } else {
            cursor.moveToLast();
            initSteps = cursor.getInt(1);
            initTimeValues = cursor.getLong(2);
            initCalories = cursor.getFloat(3);
            initDistance = cursor.getFloat(4);
        }
        mCalories = 0;
        mDistance = 0;
        mSteps = 0;
        mTimeValues = 0L;
        cursor.close();
    }


    /**
     * 获取定位信息
     */
    public AMapLocation getLocation() {

        // Null until the first location arrives.
        return lastLocation;

    }

}
