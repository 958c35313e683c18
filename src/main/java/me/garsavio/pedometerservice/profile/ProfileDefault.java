/*
 * Fixed-constant StepProfile that ProfileFactory returns only from its default branch, reached by
 * a device matching the table entry with id '4'.
 */
package me.garsavio.pedometerservice.profile;

public class ProfileDefault extends StepProfile {
    @Override
    public double getPeakRatio() {
        return 0.15;
    }

    @Override
    public float getLowThreshold() {
        return 0.03f;
    }

    @Override
    public float getMidThreshold() {
        return 0.065f;
    }

    @Override
    public float getHighThreshold() {
        return 0.08f;
    }
}
