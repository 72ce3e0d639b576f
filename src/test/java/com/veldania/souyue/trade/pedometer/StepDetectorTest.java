/*
 * Feeds a step detector synthetic accelerometer readings whose z value alternates between a
 * resting 9.8 and higher bursts, and counts the onStep calls of a listener it registers. The
 * single test expects none of these bursts to count as a step.
 */
package com.veldania.souyue.trade.pedometer;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;

import com.veldania.souyue.trade.pedometer.notifier.StepDetector;
import com.veldania.souyue.trade.pedometer.notifier.StepListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class StepDetectorTest {
    private int steps;

    /**
     * Sends samples events that carry only a z reading of level, sleeping 21 ms after each so the
     * events are spaced in real time; 8 samples span at least about 168 ms.
     */
    private void feed(StepDetector detector, Sensor sensor, float level, int samples) throws InterruptedException {
        for (int i = 0; i < samples; i++) {
            detector.onSensorChanged(SensorEventBuilder.newBuilder()
                    .setSensor(sensor).setValues(new float[] {0, 0, level}).build());
            Thread.sleep(21);
        }
    }

    @Test
    public void bumpsNarrowerThanTheAverageAndJumpsOfMoreThan8AreNoSteps() throws Exception {
        StepDetector detector = new StepDetector();
        detector.addStepListener(new StepListener() {
            @Override
            public void onStep() {
                steps++;
            }
        });
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        for (int i = 0; i < 4; i++) {
            feed(detector, sensor, 9.8f, 16);
            feed(detector, sensor, 13.8f, 8);
        }
        // Each burst to 25 rises 15.2 above the 9.8 base, more than the 8 the test name allows.
        for (int i = 0; i < 3; i++) {
            feed(detector, sensor, 9.8f, 13);
            feed(detector, sensor, 25f, 11);
        }
        assertEquals(0, steps);
    }
}
