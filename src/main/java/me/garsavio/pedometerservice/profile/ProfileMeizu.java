/*
 * Fixed-constant StepProfile returned by ProfileFactory for the table entry with id '2'; its 0.66
 * peak ratio matches the id '6' profile.
 */
package me.garsavio.pedometerservice.profile;

public class ProfileMeizu extends StepProfile {
    @Override
    public double getPeakRatio() {
        return 0.66;
    }

    @Override
    public float getLowThreshold() {
        return 0.06f;
    }

    @Override
    public float getMidThreshold() {
        return 0.075f;
    }

    @Override
    public float getHighThreshold() {
        return 0.095f;
    }
}
