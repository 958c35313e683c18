// Stand-in for the Baidu map SDK's MKMapViewListener, written from the app's callers
// (BaiduMapClickListener).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public interface MKMapViewListener {
	void onMapMoveFinish();

	void onMapAnimationFinish();

	void onClickMapPoi(MapPoi poi);

	void onGetCurrentMap(Bitmap bitmap);
}
