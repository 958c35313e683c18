/*
 * Drives PedometerCounterService through Robolectric the way the app does. It starts the service,
 * feeds it shadow sensor events and sends it screen, boot and parameter broadcasts. Each test
 * calls Pedometer.freshApp and adds one sensor before building the service, so the service sees
 * either an accelerometer or a step counter, never both. Results are read from today's rows in the
 * step tables, from SensorEvent2 events collected off RxBus, and from the shadow alarm, power and
 * notification managers.
 */
package me.garsavio.pedometerservice;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.melvetro.gohealth.garsavio.SensorEvent2;
import com.melvetro.gohealth.garsavio.SensorType;
import com.melvetro.gohealth.utils.RxBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.garsavio.pedometerservice.database.CYAccelerateRecordDB;
import me.garsavio.pedometerservice.database.CYStepSensorRecordDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensorManager;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11, 12 and 14: the background pedometer service as the app starts, keeps and tunes it. */
@RunWith(RobolectricTestRunner.class)
public class PedometerJobsTest {

    /**
     * Filled by the subscriber from listen in arrival order; lastEvent reads the newest.
     */
    private final List<SensorEvent2> events = new ArrayList<SensorEvent2>();

    /** What HomeFragment sees: StepReceiver turns the service's broadcasts into RxBus events. */
    private void listen() {
        // Subscribed before the service starts, so no event from the walk is missed.
        RxBus.getInstance().toObservable(SensorEvent2.class).subscribe(new Action1<SensorEvent2>() {
            @Override
            public void call(SensorEvent2 e) {
                events.add(e);
            }
        });
    }

    private SensorEvent2 lastEvent() {
        // Throws if no event arrived, which fails the test there.
        return events.get(events.size() - 1);
    }

    @Test
    public void countsAccelerometerStepsStoresAndBroadcastsThem() throws Exception {
        Pedometer.freshApp();
        Sensor accel = Pedometer.addSensor(Sensor.TYPE_ACCELEROMETER); // no step counter: accelerometer path
        listen();
        // create then startCommand mirrors the system starting the service, with flags 0 and start
        // id 1.
        Robolectric.buildService(PedometerCounterService.class).create().startCommand(0, 1);
        Pedometer.walk(accel, 1000, 200); // 10 s, 20 steps
        Pedometer.idle();

        int stored = CYAccelerateRecordDB.getCurrentStep(new Date());
        // The count may fall anywhere from 16 to 20 rather than exactly 20, leaving room for
        // swings at the start and end of the walk.
        assertTrue("stored " + stored, stored >= 16 && stored <= 20);
        assertEquals(SensorType.G_SENSOR, lastEvent().getType());
        // The event carries the stored total, not the steps since the last event.
        assertEquals(stored, lastEvent().getValue());
    }

    @Test
    public void accelerometerCountingGoesOnAfterAGlitchedSample() throws Exception {
        Pedometer.freshApp();
        Sensor accel = Pedometer.addSensor(Sensor.TYPE_ACCELEROMETER);
        Robolectric.buildService(PedometerCounterService.class).create().startCommand(0, 1);
        // A NaN sample 50 ms before the walk; the walk after it must still count within the same
        // range as without it.
        Pedometer.send(accel, 950, Float.NaN, 0.5f, 9.81f);
        Pedometer.walk(accel, 1000, 200);
        Pedometer.idle();

        int stored = CYAccelerateRecordDB.getCurrentStep(new Date());
        assertTrue("stored " + stored, stored >= 16 && stored <= 20);
    }

    @Test
    public void countsStepCounterStepsStoresAndBroadcastsThem() throws Exception {
        Pedometer.freshApp();
        Sensor counter = Pedometer.addSensor(Sensor.TYPE_STEP_COUNTER);
        listen();
        Robolectric.buildService(PedometerCounterService.class).create().startCommand(0, 1);
        Pedometer.count(counter, 1200, 1230); // counted since boot: 1200 is the start, not today's steps
        Pedometer.idle();

        // The first reading only sets the baseline, so today's count is 1230 - 1200 = 30.
        assertEquals(30, CYStepSensorRecordDB.getCurrentStep(new Date()));
        assertEquals(SensorType.REMEMBER_STEP_SENSOR, lastEvent().getType());
        assertEquals(30, lastEvent().getValue());
    }

    @Test
    public void stepCounterGoesOnWithTheScreenOffWhereBatchingIsRefused() throws Exception {
        Application app = Pedometer.freshApp();
        Sensor counter = Pedometer.addSensor(Sensor.TYPE_STEP_COUNTER);
        // Only created, with no start command; the screen broadcasts below reach it after create
        // alone.
        Robolectric.buildService(PedometerCounterService.class).create();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.setForceListenersToFail(true); // this sensor refuses batch registration
        // With registration forced to fail, the listener switch on screen-off fails.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Pedometer.idle();
        // Letting registration succeed again and cycling the screen on and off checks that a later
        // switch still works after the failed one.
        sensors.setForceListenersToFail(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Pedometer.idle();

        // These readings arrive after the second screen-off; storing 30 shows the counter listener
        // is registered.
        Pedometer.count(counter, 1200, 1230);
        Pedometer.idle();
        assertEquals(30, CYStepSensorRecordDB.getCurrentStep(new Date()));
    }

    @Test
    public void staysAliveAcrossBootAlarmsAndScreenOff() throws Exception {
        Application app = Pedometer.freshApp();
        Pedometer.addSensor(Sensor.TYPE_ACCELEROMETER);
        // With the wake-lock switch on, screen-off is expected to take a wake lock, which is
        // checked below.
        PedometerPrefs.setWakeLockSwitch(app, true);

        // The boot broadcast is expected to start the service; getNextStartedService returns the
        // intent it was started with.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Pedometer.idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PedometerCounterService.class.getName(), started.getComponent().getClassName());
        // Building the service with that intent lets onStartCommand see what the boot receiver
        // sent. START_STICKY asks the system to restart the service if it is killed.
        PedometerCounterService service = Robolectric.buildService(PedometerCounterService.class, started).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(started, 0, 1));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm midnight = null, alive = null;
        // Alarms are told apart by their repeat interval: one day for the midnight alarm, 600000
        // ms (10 minutes) for the alive alarm.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (a.interval == AlarmManager.INTERVAL_DAY) midnight = a;
            if (a.interval == 600000L) alive = a;
        }
        // This is the next local midnight with seconds left as now, so both sides below are cut to
        // whole minutes. For example, 00:00:37 and 00:00:00 give the same minute.
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, 0);
        next.set(Calendar.MINUTE, 0);
        next.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(next.getTimeInMillis() / 60000, midnight.triggerAtTime / 60000);

        alarms.fireAlarm(alive); // the service-alive alarm starts the service again
        Pedometer.idle();
        assertEquals(PedometerCounterService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Screen off must take a wake lock and screen on must release it; destroying the service
        // while the screen is off must release it too.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Pedometer.idle();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Pedometer.idle();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Pedometer.idle();
        service.onDestroy(); // stopped with the screen off: the lock goes too
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void parameterBroadcastsTuneThePedometer() throws Exception {
        Application app = Pedometer.freshApp();
        Sensor counter = Pedometer.addSensor(Sensor.TYPE_STEP_COUNTER);
        // Only created; the settings come from the broadcasts, not from a start command.
        Robolectric.buildService(PedometerCounterService.class).create();
        // the three broadcasts of MainActivity.startPedometerService
        app.sendBroadcast(new Intent("me.garsavio.pedometer.algorithm_set_parameters_filter")
                .putExtra("me.garsavio.pedometer.switch_wake_lock_extra", true)
                .putExtra("me.garsavio.pedometer.switch_show_notification_extra", true));
        // An offset of 500 is expected to become today's stored count before any reading arrives.
        app.sendBroadcast(new Intent("me.garsavio.pedometer.set_offset_data_filter")
                .putExtra("me.garsavio.pedometer.scs_offset_data_extra", 500));
        // The motion time, in ms, is stored for today as given.
        app.sendBroadcast(new Intent("me.garsavio.pedometer.set_motion_time_filter")
                .putExtra("me.garsavio.pedometer.scs_motion_time_extra", 20000L));
        Pedometer.idle();

        assertTrue(PedometerPrefs.isWakeLockEnabled(app));
        assertTrue(PedometerPrefs.isNotificationEnabled(app));
        assertEquals(500, CYStepSensorRecordDB.getCurrentStep(new Date()));
        assertEquals(20000L, CYStepSensorRecordDB.getMotionTime(new Date()));

        // Readings 1200, 1205 and 1210 add 10 on top of the offset: 500 + 10 = 510.
        Pedometer.count(counter, 1200, 1210);
        Pedometer.idle();
        assertEquals(510, CYStepSensorRecordDB.getCurrentStep(new Date()));
        // With notifications switched on, exactly one notification is shown, titled with the
        // current count and the step unit.
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("510 步", shadowOf(shown.get(0)).getContentTitle().toString());
    }
}
