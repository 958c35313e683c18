// Stand-in for the Baidu map SDK's MKGeneralListener, written from the app's callers
// (BaiduMapErrorListener): the SDK's network and key status reports.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
