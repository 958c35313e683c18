/*
 * Declares the listener that CallbackRegistry.notifyState calls with each link state.
 */
package com.yc.peddemo.sdk;

/**
 * Told when the bracelet link comes up (BleConstants.CONNECTED, services found and notifications
 * on) or goes down (BleConstants.DISCONNECTED).
 */
public interface StatusCallback {

	public abstract void onStateChanged(int state);
}
