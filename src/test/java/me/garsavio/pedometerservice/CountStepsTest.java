package me.garsavio.pedometerservice;

import android.app.Application;
import android.hardware.Sensor;
import android.os.Looper;

import com.melvetro.gohealth.garsavio.SensorEvent2;
import com.melvetro.gohealth.garsavio.SensorType;
import com.melvetro.gohealth.utils.RxBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.garsavio.pedometerservice.database.CYAccelerateRecordDB;
import me.garsavio.pedometerservice.database.CYStepSensorRecordDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the background service counts steps from the phone's sensors, stores and broadcasts them. */
@RunWith(RobolectricTestRunner.class)
public class CountStepsTest {

    private final List<SensorEvent2> events = new ArrayList<SensorEvent2>();

    private void listen() {
        RxBus.getInstance().toObservable(SensorEvent2.class).subscribe(new Action1<SensorEvent2>() {
            @Override
            public void call(SensorEvent2 e) {
                events.add(e);
            }
        });
    }

    @Test
    public void accelerometerStepsAreStoredAndBroadcast() throws Exception {
        Pedometer.freshApp();
        Sensor accel = Pedometer.addSensor(Sensor.TYPE_ACCELEROMETER);
        listen();
        Robolectric.buildService(PedometerCounterService.class).create().startCommand(0, 1);
        Pedometer.walk(accel, 1000, 200); // 10 s
        shadowOf(Looper.getMainLooper()).idle();

        int stored = CYAccelerateRecordDB.getCurrentStep(new Date());
        System.out.println("accel stored " + stored);
        SensorEvent2 last = events.get(events.size() - 1);
        assertEquals(SensorType.G_SENSOR, last.getType());
        assertEquals(stored, last.getValue());
    }

    @Test
    public void stepCounterStepsAreStoredAndBroadcast() throws Exception {
        Pedometer.freshApp();
        Sensor counter = Pedometer.addSensor(Sensor.TYPE_STEP_COUNTER);
        listen();
        Robolectric.buildService(PedometerCounterService.class).create().startCommand(0, 1);
        Pedometer.send(counter, 1000, 1200f); // since boot: taken as the start, not as today's steps
        Pedometer.send(counter, 5000, 1210f);
        Pedometer.send(counter, 9000, 1230f);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("scs stored " + CYStepSensorRecordDB.getCurrentStep(new Date()));
        SensorEvent2 last = events.get(events.size() - 1);
        assertEquals(SensorType.REMEMBER_STEP_SENSOR, last.getType());
        assertEquals(30, last.getValue());
        assertEquals(30, CYStepSensorRecordDB.getCurrentStep(new Date()));
    }
}
