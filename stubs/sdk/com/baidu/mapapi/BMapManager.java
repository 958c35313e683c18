// Stand-in for the Baidu map SDK's BMapManager, for BaiduMapActivity, whose MKGeneralListener
// (BaiduMapErrorListener) it takes. There is no map service here: the key is only checked for being
// set, and a missing one is reported as the SDK's key error 300.
package com.baidu.mapapi;

import android.content.Context;
import android.text.TextUtils;

public class BMapManager {
	/** The SDK's code for a refused key. */
	public static final int PERMISSION_DENIED = 300;

	private MKGeneralListener listener;
	private boolean started;

	public BMapManager(Context context) {
	}

	public boolean init(String key, MKGeneralListener listener) {
		this.listener = listener;
		if (TextUtils.isEmpty(key)) {
			if (listener != null) {
				listener.onGetPermissionState(PERMISSION_DENIED);
			}
			return false;
		}
		return true;
	}

	public boolean start() {
		started = true;
		return true;
	}

	public boolean stop() {
		started = false;
		return true;
	}

	public void destroy() {
		started = false;
		listener = null;
	}
}
