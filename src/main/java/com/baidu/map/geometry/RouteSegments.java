/*
 * Plain holder for route endpoints, a point count and a list of point lists.
 */
package com.baidu.map.geometry;

import java.util.ArrayList;

public class RouteSegments  {  
    public Point start;
    public Point end;
    public int pointCount;
    public ArrayList<ArrayList<Point>> segments;
}
