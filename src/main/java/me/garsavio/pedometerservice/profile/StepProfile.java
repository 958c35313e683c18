/*
 * Contract for the four per-device step tuning values; ProfileFactory.create picks which subclass
 * supplies them.
 */
package me.garsavio.pedometerservice.profile;

public abstract class StepProfile {
    public abstract double getPeakRatio();
    public abstract float getLowThreshold();
    public abstract float getMidThreshold();
    public abstract float getHighThreshold();
}
