/*
 * Keeps the current MapStatus and turns input into new statuses. Drags, flings and arrow keys
 * become pixel offsets that moveBy hands to setCenter. setCenter asks the Projection for the map
 * point under the shifted centre pixel and passes the updated status to setMapStatus. setMapStatus
 * recomputes the corner geo range and posts a zoom message on the handler only when the zoom
 * differs from the last one reported. Projection reads the status back through getMapStatus, so
 * each conversion uses whatever status is current.
 */
package com.baidu.map.overlay;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import com.baidu.map.engine.core.layer.LayerSettings;
import com.baidu.map.geometry.GeoPoint;

import java.util.HashMap;
import java.util.Map;

/**
 * Drives the map of a MapView over the engine (LayerSettings): keeps the map status, moves it for
 * drags, flings and keys, keeps its geo range on the screen rectangle, and reports zoom changes
 * through MapMessageHandler.
 */
public class MapController {
	final Context context;
	MapView mapView;
	final LayerSettings layerSettings = new LayerSettings();
	final MapMessageHandler handler = new MapMessageHandler(this);
	final Projection projection = new Projection(this);
	LayerManager layerManager = null;
	MapStatus mapStatus = new MapStatus();
	/**
	 * The last zoom sent as message 512. Starting at -1 means the first setMapStatus always
	 * reports, unless init has already set it to 18.
	 */
	private float reportedZoom = -1;
	private float lastX;
	private float lastY;

	boolean trafficOnStart = false;
	boolean trafficOnEnd = false;

	int logoLayerId = 0;
	int itemLayerId = 0;
	int popupLayerId = 0;
	int geometryLayerId = 0;
	Map<String, Integer> logoLayerIds = new HashMap<String, Integer>();
	Map<String, Integer> itemLayerIds = new HashMap<String, Integer>();
	Map<String, Integer> popupLayerIds = new HashMap<String, Integer>();
	Map<String, Integer> geometryLayerIds = new HashMap<String, Integer>();

	public MapController(Context context, MapView mapView) {
		this.context = context;
		this.mapView = mapView;
	}

	public LayerSettings getLayerSettings() {
		return layerSettings;
	}

	public LayerSettings getMapEngine() {
		return layerSettings;
	}

	/**
	 * A new map starts at zoom 18, where one pixel is one map unit.
	 */
	void init(Bundle bundle, LayerManager layerManager) {
		this.layerManager = layerManager;
		// A zoom below 3 counts as not yet set. reportedZoom is set alongside it, so a first
		// setMapStatus at zoom 18 sends no message.
		if(mapStatus.zoomLevel < 3) {
			mapStatus.zoomLevel = 18;
			reportedZoom = 18;
		}
	}

	void attachView(MapView view) {
		mapView = view;
	}

	void destroy() {
		// Drops every pending message, including queued zoom reports, before the engine pauses.
		// After this mapView is null, so startTraffic and stopTraffic must not run.
		handler.removeCallbacksAndMessages(null);
		layerSettings.pause();
		mapView = null;
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void setMapStatus(MapStatus status) {
		setMapStatus(status, 0);
	}

	/**
	 * Applies the status at once (the engine stand-in does not animate over duration ms), maps
	 * its screen rectangle to a geo range, and sends message 512 when the zoom changed.
	 */
	public void setMapStatus(MapStatus status, int duration) {
		// Assign first: updateGeoRange converts through the projection, which reads this new
		// centre and zoom.
		mapStatus = status;
		updateGeoRange();
		if(status.zoomLevel != reportedZoom) {
			reportedZoom = status.zoomLevel;
			// arg1 carries the zoom truncated to int, so a change from 18 to 17.6 is reported as
			// 17.
			handler.obtainMessage(512, (int) reportedZoom, 0).sendToTarget();
		}
	}

	void setViewSize(int width, int height) {
		mapStatus.screenWidth = width;
		mapStatus.screenHeight = height;
		updateGeoRange();
	}

	/**
	 * The map point under the pixel (x, y) becomes the centre.
	 */
	void setCenter(int x, int y) {
		GeoPoint center = projection.fromPixels(x, y);
		mapStatus.centerX = center.getX();
		mapStatus.centerY = center.getY();
		setMapStatus(mapStatus);
	}

	private void updateGeoRange() {
		ScreenRect rect = mapStatus.screenRect;
		MapGeoRange range = mapStatus.geoRange;
		range.leftTop = projection.fromPixels(rect.left, rect.top);
		range.rightTop = projection.fromPixels(rect.right, rect.top);
		range.leftBottom = projection.fromPixels(rect.left, rect.bottom);
		range.rightBottom = projection.fromPixels(rect.right, rect.bottom);
	}

	/**
	 * Shifts the view by (dx, dy) pixels over the map.
	 */
	private void moveBy(float dx, float dy) {
		// Example: on a 1080x1920 view an offset of (100, 0) makes pixel (640, 960) the new
		// centre, which at zoom 18 moves the centre +100 map units in x.
		setCenter(mapStatus.screenWidth / 2 + Math.round(dx), mapStatus.screenHeight / 2 + Math.round(dy));
	}

	/**
	 * A drag carries the map with the finger.
	 */
	boolean handleTouch(MotionEvent event) {
		switch(event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Previous minus current position: a finger moving 50 px right gives dx = -50, so the
			// centre moves left and the content follows the finger.
			moveBy(lastX - event.getX(), lastY - event.getY());
			lastX = event.getX();
			lastY = event.getY();
			return true;
		}
		return false;
	}

	/**
	 * After a fling the map glides on for a tenth of a second at the fling's speed.
	 */
	boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Example: a velocity of 1000 px/s to the right moves the centre 100 px to the left, the
		// same sign rule as a drag.
		moveBy(-velocityX / 10, -velocityY / 10);
		return true;
	}

	/**
	 * Action 1 (key down) with engine key 16, 17, 18 or 19 (right, down, left, up) moves the view a
	 * quarter of the screen that way and returns 1; anything else returns 0.
	 */
	int handleKey(int action, int key, int unused) {
		int dx = key == 16 ? 1 : key == 18 ? -1 : 0;
		int dy = key == 17 ? 1 : key == 19 ? -1 : 0;
		// The offsets are computed before the action check. Key-up, or any other key, leaves the
		// map untouched; key 16 on a 1080 px wide view gives moveBy(270, 0).
		if(action != 1 || (dx == 0 && dy == 0))
			return 0;
		moveBy(dx * mapStatus.screenWidth / 4f, dy * mapStatus.screenHeight / 4f);
		return 1;
	}

	float getZoom() {
		return mapStatus.zoomLevel;
	}

	void startTraffic() {
		mapView.setTrafficEnabled(true);
	}

	void stopTraffic() {
		mapView.setTrafficEnabled(false);
	}
}
