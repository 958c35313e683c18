/*
 * Fixed-constant StepProfile returned for id '0'. Because create starts deviceId at '0', it is
 * also the fallback for any device that matches no table entry.
 */
package me.garsavio.pedometerservice.profile;

public class ProfileZero extends StepProfile {
    @Override
    public double getPeakRatio() {
        return 0.45;
    }

    @Override
    public float getLowThreshold() {
        return 0.1f;
    }

    @Override
    public float getMidThreshold() {
        return 0.2f;
    }

    @Override
    public float getHighThreshold() {
        return 0.22f;
    }
}
