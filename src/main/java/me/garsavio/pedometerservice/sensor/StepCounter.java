/*
 * Wraps the hardware step-counter sensor as a process-wide singleton. start stores a
 * SensorListener and registers StepListener, whose events arrive in handleStepCount, and stop
 * unregisters the listener and drops the callback. The sensor reports a total since boot, so
 * lastStepCount keeps the previous total and each increase is passed on as a delta through
 * addSteps. Every reading below 10,000,000 also goes to setTrueStep. register can be called again
 * later to switch between normal and batched delivery.
 */
package me.garsavio.pedometerservice.sensor;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import me.garsavio.pedometerservice.log.DebugLog;

/**
 * 软件计步器
 * <p/>
 * 软件计步器的目标即是一个能持续统计步数的计数器，通用的策略是保存一个lastCount，
 * 通过如下逻辑来处理传感器回调来的step值，都是从系统启动开始累积的。
 * <p/>
 * 如果当前的step比上次保存的值大，则通知差值 currentStep - lastCount，之后更新lastCount。
 */
public class StepCounter {

    private static StepCounter instance;

    private final Context context;
    private SensorManager sensorManager;
    private Sensor stepSensor;
    /**
     * Starts true and turns false once a batched registration is refused; after that, every
     * register call uses normal delivery.
     */
    private boolean batchMode = true;

    /**
     * Previous total used for deltas; 0 means no baseline yet.
     */
    private int lastStepCount;
    private SensorListener callback;

    private final SensorEventListener listener = new StepListener(this);

    private StepCounter(final Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The context passed on the first call fixes the instance; later calls return it and ignore
     * their argument.
     */
    public static StepCounter getInstance(final Context context) {
        if(instance == null) {
            instance = new StepCounter(context);
        }
        return instance;
    }

    // mode: 0 正常模式, 1 批次模式
    @TargetApi(19)
    public void register(int mode) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        }
        try {
            // Unregistering first means a repeated call replaces the registration instead of
            // adding a second one.
            sensorManager.unregisterListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mode == 0 || !batchMode) {
            logDebug("使用传感器正常模式");
            try {
                sensorManager.registerListener(listener, stepSensor, SensorManager.SENSOR_DELAY_NORMAL);
            } catch (Throwable e) {
                logDebug("注册传感器崩溃");
            }
        }
        // 批次模式
        else if (mode == 1 && batchMode) {
            try {
                // The four-argument registerListener requests batching with a maximum report
                // latency of 10,000,000 microseconds, i.e. ten seconds. Its boolean result decides
                // whether batching stays enabled.
                batchMode = sensorManager.registerListener(listener, stepSensor, SensorManager.SENSOR_DELAY_NORMAL, 10000 * 1000);
            } catch (Throwable e) {
                logDebug("注册传感器崩溃");
            }
            if (!batchMode) {
                logDebug("不支持传感器批次模式");
                try {
                    sensorManager.registerListener(listener, stepSensor, SensorManager.SENSOR_DELAY_NORMAL);
                } catch (Throwable e) {
                    logDebug("注册传感器崩溃");
                }
            } else {
                logDebug("使用传感器批次模式");
            }
        }
    }

    /**
     * Values are cumulative since boot. Readings of 10,000,000 or more are dropped entirely, and
     * every other reading goes to setTrueStep before any delta is worked out. Example: baseline
     * 120, then 150 gives a delta of 30; then 100 gives no delta, and the baseline becomes 100.
     */
    void handleStepCount(int currentStep) {
        if(currentStep < 10000000) {
            if(callback !=null) {
                callback.setTrueStep(currentStep);
            }
            // Totals of 5 or less reach setTrueStep but neither set the baseline nor produce a
            // delta.
            if(currentStep > 5) {
                // 如果上次current记录为0，那么本次无论何值，均应当直接处理，无需减
                if(lastStepCount == 0) {
                    lastStepCount = currentStep;
                    // Reporting 0 on the first reading keeps the total since boot from counting as
                    // new steps; e.g. a first total of 3000 adds nothing.
                    notifyStepDelta(0);
                }
                else {
                    // 更新步数差值
                    if(currentStep > lastStepCount) {
                        notifyStepDelta(currentStep - lastStepCount);
                    }
                    // 更新步数count
                    lastStepCount = currentStep;
                }
            }
        }
    }

    private void notifyStepDelta(int delta) {
        if(callback!=null){
            callback.addSteps(delta);
        }
    }

    @TargetApi(19)
    public void start(final SensorListener sensorListener) {
        logDebug("启动计步传感器");

        this.callback = sensorListener;
        // start fetches the manager and sensor itself, so register(0) always finds them set.
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);

        register(0);
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(listener);
        }
        // With the callback cleared, any later reading still updates lastStepCount but reaches no
        // listener.
        if(callback != null) {
            callback = null;
        }
        logDebug("取消计步传感器");
    }

    static void logDebug(final String msg) {
        DebugLog.log(StepCounter.class.getSimpleName(), msg);
    }

}
