/*
 * Helpers shared by the pedometer tests. freshApp clears the singletons, addSensor adds shadow
 * sensors to the application's SensorManager, send and its wrappers feed timed events, and idle
 * drains the main looper so queued work runs. Tests call freshApp first, then add sensors before
 * building the service.
 */
package me.garsavio.pedometerservice;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import static org.robolectric.Shadows.shadowOf;

/** Test support: the pedometer's singletons outlive Robolectric's per-test application, so each test starts them afresh. */
final class Pedometer {

    static Application freshApp() throws Exception {
        for (Class<?> c : new Class<?>[]{StepCounterManager.class, me.garsavio.pedometerservice.sensor.StepCounter.class,
                me.garsavio.pedometerservice.detector.accelerometer.StepSensorManager.class}) {
            // Each class is expected to hold its singleton in a static field named instance;
            // clearing it drops the one bound to an earlier test's application.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        return RuntimeEnvironment.getApplication(); // HealthApplication.onCreate has started Sugar ORM
    }

    static Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensors()).addSensor(sensor);
        return sensor;
    }

    static void send(Sensor sensor, long timeMs, float... values) {
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(values).setTimestamp(timeMs * 1000000L).build(), sensor);
    }

    /** Step-counter readings from..to, in batches of 5 steps, 3 s apart. */
    static void count(Sensor counter, int from, int to) {
        for (int v = from; v <= to; v += 5) {
            // Time is (v - from) × 600 ms, so readings 5 steps apart come 3000 ms apart; e.g. from
            // 1200, the reading 1230 arrives at 18000 ms.
            send(counter, (v - from) * 600L, v);
        }
    }

    /** Walking: 20 Hz accelerometer samples, a vertical swing of +-4 m/s2 at one step per 500 ms. */
    static void walk(Sensor accel, long fromMs, int samples) {
        for (int i = 0; i < samples; i++) {
            // One sample per 50 ms gives 20 Hz; 200 samples span 10 s.
            long t = fromMs + i * 50L;
            // x and y stay fixed while z swings around gravity with a 500 ms period, one step per
            // period; e.g. t = 125 ms gives 9.81 + 4 = 13.81.
            send(accel, t, 0.5f, 0.5f, (float) (9.81 + 4 * Math.sin(2 * Math.PI * t / 500.0)));
        }
    }

    static void idle() {
        // Runs everything queued on the main looper, such as broadcast receivers and handler work,
        // before the test reads results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }
}
