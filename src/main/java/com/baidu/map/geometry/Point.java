/*
 * Mutable, serializable integer x/y pair. Two points are equal when both coordinates match, and
 * the hash is built from the same two values, so equal points land in the same hash bucket.
 */
package com.baidu.map.geometry;

import java.io.Serializable;

public class Point implements Serializable {

	public int x;
	public int y;
	
	public Point() {
		
	}
	
	public Point(int _x, int _y) {
		x = _x;
		y = _y;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}
	
	@Override
	public boolean equals (Object o)
	{
		if ( this == o ) return true;
		if ( o == null ) return false;
		// The classes must match exactly, so a subclass instance never equals a plain Point, even
		// with the same coordinates.
		if ( getClass( ) != o.getClass( ) ) return false;
		Point point = (Point)o;
		if ( x != point.x ) return false;
		else if ( y != point.y ) return false;
		else return true;
	}
	
	@Override
	public int hashCode( )
	{
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + x;
		result = PRIME * result + y;
		return result;
	}
	
	@Override
	public String toString( )
	{
		return "Point [x=" + x + ", y=" + y + "]";
	}

}
