package me.garsavio.pedometerservice;

import android.hardware.Sensor;

import java.util.Date;

import me.garsavio.pedometerservice.database.CYStepSensorRecordDB;
import me.garsavio.pedometerservice.detector.accelerometer.algorithm.StepCounter;
import me.garsavio.pedometerservice.detector.accelerometer.algorithm.StepListener;
import me.garsavio.pedometerservice.detector.accelerometer.algorithm.signal.Peak;
import me.garsavio.pedometerservice.profile.ProfileFactory;
import me.garsavio.pedometerservice.profile.ProfileXiaomi3;
import me.garsavio.pedometerservice.profile.ProfileZero;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The step rules where a fault changes the count: peaks, thresholds, spacing, device profiles, sensor restarts. */
@RunWith(RobolectricTestRunner.class)
public class StepRulesTest {

    private int steps;
    private StepCounter counter;
    private long t;

    private void start() {
        steps = 0;
        t = 0;
        counter = new StepCounter(RuntimeEnvironment.getApplication(), new StepListener() {
            @Override
            public void onWalkStart() {
            }

            @Override
            public void onStep(Peak peak, int totalSteps) {
                steps++;
            }

            @Override
            public void onWalkStop() {
            }
        });
    }

    /** Feeds n swings (valley, then peak) of the given period as 20 Hz values of the algorithm. */
    private int swings(int n, long period, float peak, float valley) {
        long end = t + n * period + period / 2;
        for (long from = t; t <= end; t += 50) {
            double tri = 1 - 4 * Math.abs(((t - from) % period) / (double) period - 0.5);
            counter.onValue(t, (float) (tri > 0 ? tri * peak : -tri * valley));
        }
        return steps;
    }

    private int pause(long ms) {
        for (long end = t + ms; t < end; t += 50) {
            counter.onValue(t, 0f);
        }
        return steps;
    }

    @Test
    public void fourCloseStepsAreNeededBeforeAnyCounts() {
        start();
        assertEquals(0, swings(4, 500, 0.15f, -0.15f));
        assertEquals(4, swings(1, 500, 0.15f, -0.15f)); // the fourth is confirmed by the next: all four at once
        assertEquals(7, swings(3, 500, 0.15f, -0.15f));
    }

    @Test
    public void stepsFartherThan1200msApartAreNotWalking() {
        start();
        assertEquals(0, swings(8, 1300, 0.15f, -0.15f));
        start();
        assertEquals(7, swings(8, 1000, 0.15f, -0.15f));
    }

    @Test
    public void peaksMustPassTheLowThresholdOrRiseEnoughFromTheValley() {
        start();
        assertEquals(0, swings(8, 500, 0.08f, -0.08f)); // under 0.1 and a rise of 0.16
        start();
        assertEquals(6, swings(8, 500, 0.09f, -0.15f)); // under 0.1 but a rise of 0.24
    }

    @Test
    public void aPauseOver1800msNeedsFourCloseStepsAgain() {
        start();
        swings(8, 500, 0.15f, -0.15f);
        assertEquals(8, pause(900) + 1); // short pause: walking goes on, the pending step counts
        assertEquals(7 + 1 + 3, swings(3, 500, 0.15f, -0.15f));
        int walked = pause(2500);
        assertEquals(walked, swings(3, 500, 0.15f, -0.15f));
        assertTrue(swings(3, 500, 0.15f, -0.15f) > walked);
    }

    @Test
    public void deviceProfileIsChosenByManufacturerAndModel() {
        assertTrue(ProfileFactory.create() instanceof ProfileZero); // unknown device
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setModel("MI 3");
        assertTrue(ProfileFactory.create() instanceof ProfileXiaomi3);
    }

    @Test
    public void todaysStepsSurviveTheSensorRestartingAfterReboot() throws Exception {
        Pedometer.freshApp();
        Sensor sensor = Pedometer.addSensor(Sensor.TYPE_STEP_COUNTER);
        Robolectric.buildService(PedometerCounterService.class).create();
        Pedometer.send(sensor, 1000, 1200f);
        Pedometer.send(sensor, 2000, 1230f);
        Pedometer.send(sensor, 3000, 10f); // rebooted: the sensor counts from 0 again
        Pedometer.send(sensor, 9000, 40f);
        assertEquals(70, CYStepSensorRecordDB.getCurrentStep(new Date()));
    }
}
