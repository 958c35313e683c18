/*
 * Receives a measured screen-off rate in milliseconds, or -1 when none could be derived.
 */
package me.garsavio.pedometerservice;

public interface RateResultCallback {
    void onRateMeasured(long rate);
}
