/*
 * Records a map view's zoom, rotation, overlook and timing values plus four corner points, tied to
 * the MapStatus that created it.
 */
package com.baidu.map.overlay;

import com.baidu.map.geometry.Point;

public class MapGeoRange {
	/**
	 * Fixed at construction and not part of equality.
	 */
	final MapStatus owner;
	
	public long fixedZoom =0;
	public long rotation;
	public long overlook;
	public long zoomTime;
	public Point leftTop = null;
	public Point leftBottom = null;
	public Point rightTop = null;
	public Point rightBottom = null;
	
	public MapGeoRange(MapStatus mapStatus) {
		owner = mapStatus;
		fixedZoom =0;
	    rotation = 0;
	    overlook = 0;
	    zoomTime = 0;
	    leftTop = new Point(0, 0);
	    rightBottom = new Point(0, 0);
	    leftBottom = new Point(0, 0);
	    rightTop = new Point(0, 0);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof MapGeoRange))
			return false;
		MapGeoRange other = (MapGeoRange) obj;
		// Equality compares only the four long values and ignores the corner points, so ranges
		// with different corners can still be equal.
		if (zoomTime != other.zoomTime)
			return false;
		if (fixedZoom != other.fixedZoom)
			return false;
		if (rotation != other.rotation)
			return false;
		if (overlook != other.overlook)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each long is folded to an int by XOR-ing its high and low halves, over the same fields
		// that equals compares.
		result = prime * result + (int) (zoomTime ^ (zoomTime >>> 32));
		result = prime * result + (int) (fixedZoom ^ (fixedZoom >>> 32));
		result = prime * result + (int) (rotation ^ (rotation >>> 32));
		result = prime * result + (int) (overlook ^ (overlook >>> 32));
		return result;
	}
	
}
