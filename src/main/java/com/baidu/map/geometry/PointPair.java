/*
 * Pairs a start and an end Point. Construction fills both with (0,0) points, and the setters may
 * replace either with any value, null included.
 */
package com.baidu.map.geometry;

import java.io.Serializable;

public class PointPair implements Serializable {
    public Point start;
    public Point end;
    public PointPair() {
        if(start == null)
            start = new Point();
        if(end == null)
            end = new Point();
    }
    public void setStart( Point _start) {
        start = _start;
    }
    public void setEnd( Point _end) {
        end = _end;
    }
}
