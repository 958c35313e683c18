/*
 * Passes link-state changes and record-arrival notices on to the listeners an app registers.
 * getInstance keeps one registry per application context and builds a new one when a different
 * context arrives, so listeners registered on the old registry stop hearing anything. register
 * ignores null, and notifyState and notifyData call the listeners in the order they were added.
 */
package com.yc.peddemo.sdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One registry per application. BluetoothLeService reports the link state (as its stateNotifier) and
 * every record it keeps to the callbacks registered here; they are called on the Bluetooth thread.
 */
public class CallbackRegistry {
	private static CallbackRegistry instance;

	private final Context context;

	/**
	 * Copy-on-write lists let the notify loops iterate while another thread registers, with no
	 * ConcurrentModificationException. A listener added during a loop is only reached from the
	 * next notification on.
	 */
	private final List<DataCallback> dataCallbacks = new CopyOnWriteArrayList<DataCallback>();
	private final List<StatusCallback> statusCallbacks = new CopyOnWriteArrayList<StatusCallback>();

	private CallbackRegistry(Context context) {
		this.context = context;
	}

	public static synchronized CallbackRegistry getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// The contexts are compared by identity, so any other application context replaces the
		// registry together with all of its listeners.
		if (instance == null || instance.context != app) {
			instance = new CallbackRegistry(app);
		}
		return instance;
	}

	public void register(DataCallback callback) {
		if (callback != null) {
			dataCallbacks.add(callback);
		}
	}

	public void register(StatusCallback callback) {
		if (callback != null) {
			statusCallbacks.add(callback);
		}
	}

	/**
	 * With notify false the change is not passed on.
	 */
	void notifyState(boolean notify, int state) {
		if (!notify) {
			return;
		}
		for (StatusCallback callback : statusCallbacks) {
			callback.onStateChanged(state);
		}
	}

	void notifyData(int type, String day) {
		for (DataCallback callback : dataCallbacks) {
			callback.onDataReceived(type, day);
		}
	}
}
