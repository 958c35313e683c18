/*
 * Lazily created process-wide singleton that forwards notifyStop to its RateCallback; while no
 * callback is set, notifyStop does nothing.
 */
package me.garsavio.pedometerservice;

/**
 * 检测器注册
 */
public class RateCheckerRegistry {

    private RateCheckerRegistry() {

    }

    private static RateCheckerRegistry instance;

    public static RateCheckerRegistry getInstance() {
        if (null == instance) {
            instance = new RateCheckerRegistry();
        }
        return instance;
    }

    private RateCallback listener;

    public void notifyStop() {
        if (null != listener) {
            listener.onStopped();
        }
    }
}
