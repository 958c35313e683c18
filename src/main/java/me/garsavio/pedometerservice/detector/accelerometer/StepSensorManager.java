/*
 * Manages the app's single accelerometer subscription. start() stores the step callback, looks up
 * the sensor, builds a fresh StepCounter wired through ProcessorListenerAdapter and registers at
 * 50000 µs. SensorEventRelay and ProcessorListenerAdapter read and write the package-private
 * fields stepCallback, stepProcessor and samplingRate, so those fields are state shared by the
 * three classes. Every period change goes through registerSensor, which re-inits the counter and
 * re-subscribes. stop() unsubscribes and drops the callback but keeps the counter.
 */
package me.garsavio.pedometerservice.detector.accelerometer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import me.garsavio.pedometerservice.detector.accelerometer.algorithm.StepCounter;
import me.garsavio.pedometerservice.analytics.Analytics;
import me.garsavio.pedometerservice.log.DebugLog;

public class StepSensorManager {

    private static StepSensorManager instance;

    private final Context context;
    /**
     * One listener instance for the manager's lifetime, so unregisterListener removes exactly the
     * object that was registered earlier.
     */
    private final SensorEventListener sensorListener = new SensorEventRelay(this);

    private SensorManager sensorManager;
    private Sensor accelerometer;
    StepDetectorListener stepCallback;
    StepCounter stepProcessor;

    // Sampling period in microseconds
    int samplingRate = 50000;

    private StepSensorManager(Context context) {
        // Holding the application context keeps the singleton from retaining whatever context the
        // caller passed.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static StepSensorManager getInstance(Context context) {
        if (instance == null) {
            instance = new StepSensorManager(context);
        }
        return instance;
    }

    void registerSensor(int minDelay) {
        // Does nothing until start() has looked up both objects; a device with no default
        // accelerometer never registers.
        if (sensorManager != null && accelerometer != null) {
            Analytics.getInstance().record("传感器频率: " + minDelay);

            if (stepProcessor != null) {
                stepProcessor.init();
            }
            if (stepCallback != null) {
                // The callback gets the period in milliseconds; for example, 50000 µs becomes 50.
                stepCallback.setAccelerateRate(minDelay / 1000);
            }

            try {
                // Unregistering first means a period change replaces the subscription instead of
                // adding a second one.
                sensorManager.unregisterListener(sensorListener);
            } catch (Throwable e) {
                logMessage("注册传感器崩溃");
            }

            try {
                sensorManager.registerListener(sensorListener, accelerometer, minDelay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void logMessage(String message) {
        DebugLog.log(StepSensorManager.class.getSimpleName(), message);
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        if (this.stepCallback != null) {
            this.stepCallback = null;
        }
        logMessage("取消加速度传感器");
    }

    public void start(StepDetectorListener listener) {
        logMessage("启动加速度传感器");
        this.stepCallback = listener;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        stepProcessor = new StepCounter(context, new ProcessorListenerAdapter(this));
        registerSensor(50000);
    }

    /**
     * Re-registers at the period last chosen by the walk start or stop callbacks.
     */
    public void resetSamplingRate() {
        registerSensor(samplingRate);
    }

}
