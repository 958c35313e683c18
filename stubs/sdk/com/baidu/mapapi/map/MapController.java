// Stand-in for the Baidu map SDK's MapController, for BaiduMapActivity: keeps the centre and zoom
// of its MapView; an animated move ends at once and tells the view's listener.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mapView;
	private GeoPoint center;
	private float zoom = 12f;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		center = point;
		mapView.invalidate();
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
		MKMapViewListener listener = mapView.getListener();
		if (listener != null) {
			listener.onMapAnimationFinish();
		}
	}

	/** The SDK's levels run from 3 to 19; other values are clamped. */
	public float setZoom(float level) {
		zoom = Math.max(3f, Math.min(19f, level));
		mapView.invalidate();
		return zoom;
	}

	public GeoPoint getCenter() {
		return center;
	}
}
