/*
 * Fixed-constant StepProfile returned by ProfileFactory for the table entry with id '1', using the
 * 0.45 peak ratio shared by four of the seven profiles.
 */
package me.garsavio.pedometerservice.profile;

public class ProfileOne extends StepProfile {
    @Override
    public double getPeakRatio() {
        return 0.45;
    }

    @Override
    public float getLowThreshold() {
        return 0.08f;
    }

    @Override
    public float getMidThreshold() {
        return 0.16f;
    }

    @Override
    public float getHighThreshold() {
        return 0.2f;
    }
}
