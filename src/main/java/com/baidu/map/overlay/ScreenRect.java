/*
 * Integer screen rectangle belonging to a MapStatus. surfaceChanged sets it to
 * (0,0)-(width,height).
 */
package com.baidu.map.overlay;

public class ScreenRect {
	/**
	 * The owner plays no part in equals or hashCode, so rectangles of different statuses with the
	 * same edges are equal.
	 */
	final MapStatus owner;
	
	
	public int left = 0;
	public int top = 0;
	public int right = 0;
	public int bottom = 0;
	
	public ScreenRect(MapStatus mapStatus) {
		owner = mapStatus;
		left = 0;
		top = 0;
		right = 0;
		bottom = 0;
    }

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof ScreenRect))
			return false;
		ScreenRect other = (ScreenRect) obj;
		if (bottom != other.bottom)
			return false;
		if (left != other.left)
			return false;
		if (top != other.top)
			return false;
		if (right != other.right)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash folds in bottom, left, top and right, the same four edges that equals checks.
		result = prime * result + bottom;
		result = prime * result + left;
		result = prime * result + top;
		result = prime * result + right;
		return result;
	}
	
}
