/*
 * Binder handed to in-process clients so they can call the BlueServer instance directly.
 */
package com.melvetro.gohealth.scale;

import android.os.Binder;

public class LocalBinder extends Binder {
	final BlueServer service;
	public LocalBinder(BlueServer server) {
		this.service = server;
	}
	public BlueServer getService(){
		return service;
	}
}
