/*
 * Callback that RateCheckerRegistry.notifyStop invokes when a stop is signalled.
 */
package me.garsavio.pedometerservice;

public interface RateCallback {
    void onStopped();
}
