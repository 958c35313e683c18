/*
 * fromPixels takes the pixel's offset from the screen middle, scales it by 2^(18 - zoom) and adds
 * it to the centre. Example: on a 1080x1920 view at zoom 17 (scale 2), pixel (640, 1000) has
 * offsets (100, 40) and maps to (centerX + 200, centerY - 80).
 */
package com.baidu.map.overlay;

import com.baidu.map.geometry.GeoPoint;

/**
 * Turns view pixels into map points from the controller's status: the centre sits in the middle of
 * the screen, one pixel spans 2^(18 - zoom) map units (as MapView.getScaleFactor gives), and map y
 * grows upwards while pixel y grows downwards.
 */
public class Projection extends ProjectionBase {
	final MapController mapController;

	public Projection(MapController mapController) {
		this.mapController = mapController;
	}

	public GeoPoint fromPixels(int x, int y) {
		MapStatus status = mapController.getMapStatus();
		double scale = Math.pow(2, 18 - status.zoomLevel);
		int dx = x - status.screenWidth / 2;
		int dy = y - status.screenHeight / 2;
		return new GeoPoint(status.centerX + (int) Math.round(dx * scale),
				status.centerY - (int) Math.round(dy * scale));
	}
}
