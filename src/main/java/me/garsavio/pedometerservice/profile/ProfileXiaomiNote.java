/*
 * Fixed-constant StepProfile returned by ProfileFactory for the table entry with id '5', which
 * also writes a debug log line when chosen.
 */
package me.garsavio.pedometerservice.profile;

public class ProfileXiaomiNote extends StepProfile {
    @Override
    public double getPeakRatio() {
        return 0.45;
    }

    @Override
    public float getLowThreshold() {
        return 0.035f;
    }

    @Override
    public float getMidThreshold() {
        return 0.2f;
    }

    @Override
    public float getHighThreshold() {
        return 0.15f;
    }
}
