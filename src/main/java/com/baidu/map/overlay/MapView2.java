/*
 * Wraps one MapView, registers itself with that view on construction, and forwards
 * setTrafficEnabled to it.
 */
package com.baidu.map.overlay;

/**
 * Holder of one MapView (MapView.setMapView): engine message 4000 switches the map's traffic
 * through it.
 */
public class MapView2 {
	final MapView mapView;

	public MapView2(MapView mapView) {
		this.mapView = mapView;
		mapView.setMapView(this);
	}

	public void setTrafficEnabled(boolean enabled) {
		mapView.setTrafficEnabled(enabled);
	}
}
