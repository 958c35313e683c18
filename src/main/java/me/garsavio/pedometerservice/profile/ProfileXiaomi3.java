/*
 * Fixed-constant StepProfile returned by ProfileFactory for the table entry with id '6', which
 * also writes a debug log line when chosen.
 */
package me.garsavio.pedometerservice.profile;

public class ProfileXiaomi3 extends StepProfile {
    @Override
    public double getPeakRatio() {
        return 0.66;
    }

    @Override
    public float getLowThreshold() {
        return 0.02f;
    }

    @Override
    public float getMidThreshold() {
        return 0.55f;
    }

    @Override
    public float getHighThreshold() {
        return 0.06f;
    }
}
