/*
 * Callback contract for map lifecycle, zoom and center changes, and for item and route additions,
 * updates, removals and selection. MapMessageHandler calls onMapStart, onMapEnd, onMapReady and
 * onZoomChanged from engine messages.
 */
package com.baidu.map.overlay;

import com.baidu.map.geometry.GeoPoint;

import java.util.List;

public interface MapEventListener {
	public void onMapReady();
	public void onMapStart();
	public void onMapEnd();
	public void onZoomChanged(int zoomLevel);
	public void onCenterChanged(int level, GeoPoint center);
	public void onItemsAdded(List<MapItem> items);
	public void onItemsUpdated(List<MapItem> items, int flags);
	public void onItemsRemoved(List<MapItem> items);
	public void onRoutesChanged(List<RouteItem> routes);
	public void onItemsSelected(List<MapItem> items);
}
