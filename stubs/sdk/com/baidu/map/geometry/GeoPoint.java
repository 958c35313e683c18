// Stand-in for the Baidu map engine's GeoPoint, written from the app's callers (com.baidu.map.overlay):
// a point in map units, the same shape as the app's own geometry.Point.
package com.baidu.map.geometry;

public class GeoPoint extends Point {
	public GeoPoint(int x, int y) {
		super(x, y);
	}
}
