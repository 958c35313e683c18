// Stand-in for the Baidu location SDK's BDNotifyListener, written from the app's callers
// (LocationListenerAdapter): told when the device comes near a set point.
package com.baidu.location;

/**
 * This stub lacks SetNotifyLocation, which the SDK's class uses to set the point and radius to
 * watch.
 */
public abstract class BDNotifyListener {
	public void onNotify(BDLocation location, float distance) {
	}
}
