package com.baidu.map.overlay;

/**
 * One route on the map, as MapEventListener.onRoutesChanged lists them.
 */
public class RouteItem {
}
