/*
 * Snapshot of map zoom, screen size, center, timestamps and rotation flag, plus an owned screen
 * rectangle and geo range. Equality and hashing are done field by field.
 */
package com.baidu.map.overlay;

public class MapStatus {
    public float zoomLevel = -1;
    public int screenWidth = -1;
    public int screenHeight = -1;
    public int centerY = -1;
    public int centerX = -1;
    public long timestamp = 0;
    public long lastTimestamp = 0;
    /**
     * Both children are created with this status as owner, and their own equals and hashCode feed
     * into this class's.
     */
    public ScreenRect screenRect = new ScreenRect(this);
    public MapGeoRange geoRange = new MapGeoRange(this);
	public boolean rotated = false;
	 
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		MapStatus other = (MapStatus) obj;
		if (centerY != other.centerY)
			return false;
		if (centerX != other.centerX)
			return false;
		if (rotated != other.rotated)
			return false;
		// A null geoRange equals only another null geoRange.
		if (geoRange == null) {
			if (other.geoRange != null)
				return false;
		} else if (!geoRange.equals(other.geoRange))
			return false;
		// Floats are compared by bit pattern, so NaN equals NaN while 0.0f and -0.0f differ.
		if (Float.floatToIntBits(zoomLevel) != Float
				.floatToIntBits(other.zoomLevel))
			return false;
		if (screenHeight != other.screenHeight)
			return false;
		if (screenWidth != other.screenWidth)
			return false;
		// Timestamps take part in equals but not in hashCode. The two stay consistent, because
		// equal objects still hash alike.
		if (lastTimestamp != other.lastTimestamp)
			return false;
		if (timestamp != other.timestamp)
			return false;
		if (screenRect == null) {
			if (other.screenRect != null)
				return false;
		} else if (!screenRect.equals(other.screenRect))
			return false;
		return true;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + centerY;
		result = prime * result + centerX;
		result = prime * result + (rotated ? 1 : 0);
		result = prime * result
				+ ((geoRange == null) ? 0 : geoRange.hashCode());
		result = prime * result + Float.floatToIntBits(zoomLevel);
		result = prime * result + screenHeight;
		result = prime * result + screenWidth;
		result = prime * result
				+ ((screenRect == null) ? 0 : screenRect.hashCode());
		return result;
	}
	  
}
