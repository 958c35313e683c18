/*
 * Holds the step profile that ProfileFactory creates once at class load, which StepCounter reads
 * for its thresholds. Also decides from a raw accelerometer vector whether the device is still.
 */
package me.garsavio.pedometerservice.detector.accelerometer.algorithm.signal;

import me.garsavio.pedometerservice.profile.ProfileFactory;
import me.garsavio.pedometerservice.profile.StepProfile;

public class GravityConfig {

    private static StepProfile threshold = ProfileFactory.create();

    public static StepProfile getThreshold() {
        return threshold;
    }

    public static boolean isStill(float[] values) {
        double magnitude = Math.sqrt(
                values[0] * values[0] +
                        values[1] * values[1] +
                        values[2] * values[2]
        );

        // A magnitude below 1 counts as still, as does one within the profile's peak ratio of the
        // fixed reference magnitude.
        if (magnitude < 1.0) {
            return true;
        }

        return Math.abs(magnitude - 9.812344551086426) < getThreshold().getPeakRatio();
    }

}
