/*
 * Detects walking steps from accelerometer events and calls every registered StepListener once per
 * step. Each kept reading becomes the magnitude of the acceleration vector, cut to three decimals.
 * A sliding average over the last 11 kept magnitudes smooths it, and each average enters a 7-slot
 * window in info. A step fires when the window's middle slot is a strict maximum above 10.5 and
 * more than 200 ms have passed since the previous step. Listeners run inside onSensorChanged, on
 * its thread and under its lock.
 */
package com.veldania.souyue.trade.pedometer.notifier;

import android.app.NotificationManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import java.util.ArrayList;

public class StepDetector implements SensorEventListener {

    private SensorManager mSensorManager;

    private Sensor sensor;

    private boolean mRegisteredSensor;

    private static final String TAG = "StepDetector";

    private float mLimit = 22.5f;

    private float mLastValues[] = new float[3 * 2];

    private float mScale[] = new float[2];

    private float mYOffset;

    private float mLastDirections[] = new float[3 * 2];

    private float mLastExtremes[][] = { new float[3 * 2], new float[3 * 2] };

    private float mLastDiff[] = new float[3 * 2];

    private int mLastMatch = -1;

    private int i = 0;

    private NotificationManager notificationMgr;

    private Handler handler;

    PowerManager.WakeLock mWakeLock;

    Thread sensorThread;

    private static long start = 0;

    private static long end = 0;

    private static long temp = 0;

    public StepDetector() {

        int h = 480;

        mYOffset = h * 0.5f;

        mScale[0] = -(h * 0.5f * (1.0f / (SensorManager.STANDARD_GRAVITY * 2)));

        mScale[1] = -(h * 0.5f * (1.0f / (SensorManager.MAGNETIC_FIELD_EARTH_MAX)));

    }

    public void setSensitivity(float sensitivity) {

        mLimit = sensitivity;

    }

    /**
     * Listeners are called in insertion order; duplicates are kept, so a listener added twice
     * hears each step twice.
     */
    private ArrayList<StepListener> mStepListeners = new ArrayList<StepListener>();

    public void addStepListener(StepListener sl) {

        mStepListeners.add(sl);

    }

    public void removeStepListener(StepListener sl) {

        mStepListeners.remove(sl);

    }

    int count = 0;
    private long nowTime;
    private long lastTime;
    /**
     * Time of the last kept reading; it starts at 0, so the first reading always passes the 20 ms
     * test.
     */
    private long lastGetTime;


    /**
     * queue 记录计算中间值
     */
    boolean flag = false;
    int index = 0;
    double newValue = -1;
    double oldValue = -1;
    /**
     * Only slots 0 to 10 are ever written or read, so the sliding average spans 11 readings.
     */
    double[] queue = new double[12];
    double result_X = 0;
    double result_Y = 0;
    double result_Z = 0;
    double sum = 0;
    final int maxIndex = 7;
    final double maxOffset = 8;
    /**
     * info保存去掉干扰的数组
     */
    double[] info = new double[12];
    int infoIndex = 0;
    /**
     * 保留的值
     */
    double value;
    double lastvalue = 0;
    /**
     * 闭值，如果超出这个范围则记步数
     */
    double upperThresholdValue = 10.5;
    double lowerThresholdValue = 9.5;
    /**
     * 结合比较 记录判断出步数
     */
    private int nSteps = 0;
    /**
     * 当前路长度
     */
    private float nStepLength;
    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized (this) {
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    nowTime = System.currentTimeMillis();
                    result_X = keepThreeDecimalPlaces(event.values[0]);
                    result_Y = keepThreeDecimalPlaces(event.values[1]);
                    result_Z = keepThreeDecimalPlaces(event.values[2]);
                    newValue = Math.sqrt(result_X * result_X + result_Y * result_Y + result_Z * result_Z);
                    newValue = keepThreeDecimalPlaces(newValue);
                    if(oldValue == -1){
                        oldValue = newValue;
                    }
                    // A reading is dropped if it jumps more than 8 from the last kept one or comes
                    // within 20 ms of it, and oldValue is then not updated; after a kept 9.8, a
                    // reading of 18.0 is dropped and the next reading is still compared with 9.8.
                    if (Math.abs(newValue - oldValue) <= maxOffset && (nowTime - lastGetTime) >= 20) {
                        oldValue = newValue;
                        lastGetTime = nowTime;
                        queue[index++] = newValue;
                        // The 11th kept reading makes index 11; getResultValue steps it back to
                        // 10, so from then on each kept reading yields one average.
                        if (index >= queue.length -1) {
                            value = getResultValue();
                            value = keepThreeDecimalPlaces(value);
                            Log.i("value", value + "  ");
                            // The first 7 averages only fill the window; step tests begin with the
                            // 8th.
                            if (infoIndex < maxIndex) {
                                info[infoIndex++] = value;
                            } else {
                                if (JudgeStep(value) && (nowTime - lastTime) > 200) {
                                    for (StepListener stepListener : mStepListeners) {
                                        stepListener.onStep();
                                    }
                                    lastTime = nowTime;
                                }
                            }
                        }
                    }
                }
            }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    double keepThreeDecimalPlaces(double number)
    {
        // Truncates toward zero instead of rounding, e.g. 9.8067 becomes 9.806 and -1.2345 becomes
        // -1.234.
        return (int)(number * 1000) / 1000.0D;
    }

    /**
     * 将新值移入窗口，中间值为高于阈值的波峰时判定为一步
     */
    public boolean JudgeStep(double average)
    {
        // The newest average lands in slot 6 while the peak test looks at slot 3, so a step is
        // reported three averages after its peak.
        for (int i = 1; i < maxIndex; i++) {
            info[i - 1] = info[i];
        }
        info[(maxIndex - 1)] = average;
        if (info[3] > info[0] && info[3] > info[1] && info[3] > info[2] && info[3] > info[4] && info[3] > info[5]
                && info[3] > info[6] && info[3] > upperThresholdValue) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * 求队列平均值并将队列前移一位
     */
    public double getResultValue()
    {
        // With index at 11 this sums slots 0 to 10, moves slots 1 to 10 down one place and returns
        // the sum over 11; slot 10 keeps its old value until the next kept reading overwrites it.
        double res = queue[0];
        for (int i = 1; i < queue.length -1; i++) {
            res += queue[i];
            queue[i-1] = queue[i];
        }
        index--;
        return res / (index + 1);
    }



}
