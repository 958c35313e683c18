/*
 * Declares the listener that CallbackRegistry.notifyData calls once per stored bracelet record.
 */
package com.yc.peddemo.sdk;

/**
 * Told each time a record from the bracelet has been kept, so the app can query it through
 * DataQuery. type is DataQuery.STEPS or DataQuery.SLEEP; day is "yyyyMMdd".
 */
public interface DataCallback {

	public abstract void onDataReceived(int type, String day);
}
