/*
 * Feeds the accelerometer step algorithm synthetic triangle waves at 20 Hz and counts its onStep
 * calls. It checks how many swings are needed before counting starts, the longest step spacing and
 * pause accepted, and the peak and rise thresholds. It also checks the duration format and the
 * device profile chosen by manufacturer and model. Last, it checks that today's step-counter total
 * keeps growing when the sensor's since-boot value restarts low.
 */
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

/** The step rules where a fault changes the count: peaks, thresholds, spacing, device profiles, sensor restarts; and the alive time's format. */
@RunWith(RobolectricTestRunner.class)
public class StepRulesTest {

    /**
     * steps, counter and t carry state across walk, more and pause, so one test can continue a
     * walk; walk resets all three.
     */
    private int steps;
    private StepCounter counter;
    private long t;

    /** A fresh algorithm fed n swings (valley, then peak) of the given period as 20 Hz values; returns its steps. */
    private int walk(int n, long period, float peak, float valley) {
        steps = 0;
        t = 0;
        counter = new StepCounter(RuntimeEnvironment.getApplication(), new StepListener() {
            @Override
            public void onWalkStart() {
            }

            @Override
            public void onStep(Peak p, int totalSteps) {
                steps++;
            }

            @Override
            public void onWalkStop() {
            }
        });
        return more(n, period, peak, valley);
    }

    private int more(int n, long period, float peak, float valley) {
        long from = t;
        // Each sample advances t by 50 ms, and the loop ends after n periods, leaving t where the
        // next call picks up.
        for (long end = t + n * period; t < end; t += 50) {
            // tri runs from -1 at the start of each period up to +1 at mid-period and back, giving
            // one valley and one peak. Positive tri is scaled by peak and negative by -valley;
            // e.g. with period 500, offset 250 gives tri = 1 (the peak) and offset 0 gives tri =
            // -1 (the valley).
            double tri = 1 - 4 * Math.abs(((t - from) % period) / (double) period - 0.5);
            counter.onValue(t, (float) (tri > 0 ? tri * peak : -tri * valley));
        }
        return steps;
    }

    private int pause(long ms) {
        for (long end = t + ms; t < end; t += 50) {
            // Flat zero samples keep time moving, so the gap before the next peak grows.
            counter.onValue(t, 0f);
        }
        return steps;
    }

    @Test
    public void fourCloseStepsAreNeededBeforeAnyCounts() {
        // walk resets its state on every call, so these are three separate walks.
        assertEquals(0, walk(4, 500, 0.15f, -0.15f));
        assertEquals(4, walk(5, 500, 0.15f, -0.15f)); // the next peak confirms the fourth: all four at once
        assertEquals(7, walk(8, 500, 0.15f, -0.15f));
    }

    @Test
    public void stepsMoreThan1200msApartAreNotWalking() {
        // 1300 ms between peaks is too far apart, while 1000 ms counts as walking: 7 of 8 are
        // counted, with the last peak awaiting a next one.
        assertEquals(0, walk(8, 1300, 0.15f, -0.15f));
        assertEquals(7, walk(8, 1000, 0.15f, -0.15f));
    }

    @Test
    public void peaksMustReachTheLowThresholdOrRiseEnoughFromTheValley() {
        assertEquals(0, walk(8, 500, 0.08f, -0.08f)); // under 0.1, a rise of 0.16
        assertEquals(6, walk(8, 500, 0.09f, -0.15f)); // under 0.1, but a rise of 0.24
        assertEquals(0, walk(8, 500, 0.09f, -0.12f)); // a rise of 0.21 is enough only once walking
    }

    @Test
    public void afterAPauseOver1800msFourCloseStepsAreNeededAgain() {
        walk(8, 500, 0.15f, -0.15f);
        pause(900);
        // 7 from before, plus the pending eighth, plus 2 of the 3 new swings, gives 10.
        assertEquals(10, more(3, 500, 0.15f, -0.15f)); // walking goes on
        pause(2500);
        assertEquals(11, more(3, 500, 0.15f, -0.15f)); // only the step before the pause
        // After the long pause, 3 + 2 = 5 new swings give 4 counted steps, the fifth peak
        // confirming the fourth: 11 + 4 = 15.
        assertEquals(15, more(2, 500, 0.15f, -0.15f));
    }

    @Test
    public void aliveTimeIsHoursMinutesSeconds() {
        // Hours are not wrapped into days, so 26 hours show as 26.
        assertEquals("26:03:04", PedometerUtils.formatDuration(((26 * 60 + 3) * 60 + 4) * 1000L));
    }

    @Test
    public void deviceProfileIsChosenByManufacturerAndModel() {
        assertTrue(ProfileFactory.create() instanceof ProfileZero); // unknown device
        // These Build values apply to this test only; Robolectric resets them afterwards.
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setModel("MI 3");
        assertTrue(ProfileFactory.create() instanceof ProfileXiaomi3);
    }

    @Test
    public void todaysStepsSurviveTheSensorRestartingAfterReboot() throws Exception {
        Pedometer.freshApp();
        Sensor sensor = Pedometer.addSensor(Sensor.TYPE_STEP_COUNTER);
        // Only created, with no start command, yet the readings are expected to be stored.
        Robolectric.buildService(PedometerCounterService.class).create();
        Pedometer.count(sensor, 1200, 1230);
        // The first batch adds 1230 - 1200 = 30. After the drop, the reading 40 counts in full as
        // steps since reboot, so the total is 30 + 40 = 70.
        Pedometer.count(sensor, 10, 40); // rebooted: the sensor counts from 0 again
        assertEquals(70, CYStepSensorRecordDB.getCurrentStep(new Date()));
    }
}
