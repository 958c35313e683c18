/*
 * Reports map SDK network and key-check failures, using the activity only as the context for its
 * toasts.
 */
package com.melvetro.gohealth;

import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

class BaiduMapErrorListener implements MKGeneralListener {
	final BaiduMapActivity activity;

	BaiduMapErrorListener(BaiduMapActivity activity) {
		this.activity = activity;
	}

	//网络状态回调
	@Override
	public void onGetNetworkState(int iError) {
		// Only codes 2 and 3 show a toast; any other network state code is ignored.
		if (iError == 2) {
			//没有连接网络
			Toast.makeText(activity, "您的网络出错啦！",Toast.LENGTH_LONG).show();
		} else if (iError == 3) {
			//输入正确的检索条件
			Toast.makeText(activity, "输入正确的检索条件！",Toast.LENGTH_LONG).show();
		}
	}

	//百度地图appkey的有效性判断
	@Override
	public void onGetPermissionState(int iError) {
		// Code 300 is only logged, so a key error shows nothing on screen.
		if (iError == 300) {
			//授权Key错误
			Log.e("map", "permissio denied. check your app key");
		}
	}
}
