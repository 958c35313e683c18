/*
 * Measures how often the accelerometer delivers events while the screen is off and passes the
 * result, in milliseconds, to a RateResultCallback. start first tries the rate saved in default
 * shared preferences and reports it at once. Otherwise, with the screen off, it clears the shared
 * counters and registers LockScreenSensorListener, which fills intervals, calls calculateRate
 * after its window, saves the result and unregisters. The fields are package-private because that
 * listener reads and writes them directly.
 */
package me.garsavio.pedometerservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;

import me.garsavio.pedometerservice.analytics.Analytics;
import me.garsavio.pedometerservice.log.DebugLog;

public class LockScreenRateChecker {

    /**
     * Wall-clock millisecond marks written by LockScreenSensorListener; 0 means not yet set, which
     * is how the listener spots its first event.
     */
    long windowStart;
    long startTime;
    long eventCount;
    SensorManager sensorManager;
    private Sensor sensor;

    private final Context context;
    RateResultCallback listener;

    /**
     * Raw list of Long gaps in milliseconds between consecutive events; reset assigns a new list
     * rather than clearing this one.
     */
    ArrayList intervals = new ArrayList();
    long lastEventTime;

    final SensorEventListener sensorListener = new LockScreenSensorListener(this);

    SharedPreferences prefs;

    public LockScreenRateChecker(Context context) {
        this.context = context.getApplicationContext();
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);

        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    /**
     * Sorts the gaps, drops the largest fifth, keeps only gaps of at least 10 ms and derives the
     * rate from those; -1 means no rate. Example: 10 gaps give max = 2, so only indices 0 to 7 are
     * looked at, and any of them under 10 ms is dropped too.
     */
    long calculateRate(ArrayList intervals) {

        long screenOffRate = -1;

        if (intervals == null || intervals.isEmpty()) {
            return screenOffRate;
        }

        // Sorts the caller's list in place, ascending, so the trailing entries are the largest
        // gaps.
        Collections.sort(intervals);

        ArrayList fixedIntervals = new ArrayList();

        // 过滤掉最后20%的数据
        int size = intervals.size();
        int max = size / 5;
        if (size == max) {
            return screenOffRate;
        }
        for (int idx = 0; idx < intervals.size() - max; idx++) {
            if ((Long) intervals.get(idx) >= 10) {
                fixedIntervals.add(intervals.get(idx));
            }
        }

        // When every gap is filtered out, the result stays -1.
        if (!fixedIntervals.isEmpty() && fixedIntervals.size() != 0) {
            long sum = 0;
            for (int idx = 1; idx < fixedIntervals.size(); idx++) {
                sum += (Long) fixedIntervals.get(idx);
            }

            screenOffRate = sum / fixedIntervals.size();
            String msg = "总值: " + sum + ", 点数: " + fixedIntervals.size() + ", 均值: " + screenOffRate;
            log(msg);
            Analytics.getInstance().record(msg);
            String listMsg = "";
            for (int idx = 0; idx < fixedIntervals.size(); idx++) {
                listMsg = listMsg + ((Long) fixedIntervals.get(idx)).toString() + " ";
            }
            Analytics.getInstance().record(listMsg);
        }

        return screenOffRate;
    }

    /**
     * Zeroing the marks makes the next event look like the first one of a new run.
     */
    final void reset() {
        windowStart = 0;
        eventCount = 0;
        startTime = 0;
        lastEventTime = 0;
        intervals = new ArrayList();
    }

    static void log(String msg) {
        DebugLog.log(LockScreenRateChecker.class.getSimpleName(), msg);
    }

    /**
     * A stored -1 counts as no saved rate, so a measurement that produced -1 is repeated on the
     * next start.
     */
    private boolean hasSavedRate() {
        return prefs != null
                && prefs.contains("me.garsavio.pedometer.prefs_consts.lock_screen_accelerate_rate_prefs")
                && prefs.getLong("me.garsavio.pedometer.prefs_consts.lock_screen_accelerate_rate_prefs", -1) != -1;
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        listener = null;
        log("锁屏频率检测终止.");
    }

    public void start(RateResultCallback listener) {
        this.listener = listener;

        // A saved non-negative rate skips measuring, and the callback receives it synchronously
        // inside start.
        if (hasSavedRate()) {
            if (prefs == null) {
                prefs = PreferenceManager.getDefaultSharedPreferences(context);
            }
            long rate = prefs.getLong("me.garsavio.pedometer.prefs_consts.lock_screen_accelerate_rate_prefs", -1);
            if (rate >= 0) {
                if (this.listener != null) {
                    log("设置: " + rate + "ms");
                    this.listener.onRateMeasured(rate);
                }
                log("直接返回锁屏频率: " + rate + "ms");
                return;
            }
        }

        // When either handle is missing, this call only re-fetches them and returns without
        // registering.
        if (sensorManager == null || sensor == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        } else {

            // Measuring is refused while the screen is interactive, and no result is reported
            // then.
            if (PedometerUtils.isScreenInteractive(context)) {
                log("错误: ScreenOffRateChecker - 必须在屏幕关闭时进行检测");
                return;
            }

            log("锁屏频率检测开始.");

            reset();

            try {
                // The third argument is a sampling period in microseconds, so one event per 50 ms
                // is requested; a registration failure is only logged.
                sensorManager
                        .registerListener(sensorListener, sensor,
                                50 * 1000);
            } catch (Throwable e) {
                log("注册传感器崩溃");
            }
        }
    }
}
