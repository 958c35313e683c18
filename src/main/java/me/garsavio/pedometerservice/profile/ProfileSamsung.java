/*
 * Fixed-constant StepProfile returned by ProfileFactory for id '3'; its high threshold of 0.8 is
 * the largest any profile returns.
 */
package me.garsavio.pedometerservice.profile;

public class ProfileSamsung extends StepProfile {
    @Override
    public double getPeakRatio() {
        return 0.45;
    }

    @Override
    public float getLowThreshold() {
        return 0.03f;
    }

    @Override
    public float getMidThreshold() {
        return 0.05f;
    }

    @Override
    public float getHighThreshold() {
        return 0.8f;
    }
}
