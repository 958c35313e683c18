// Stand-in for the Baidu map SDK's Overlay, written from the app's callers (com.baidu.map.overlay.MapView
// keeps a list of them): something drawn over the map.
package com.baidu.mapapi.map;

public class Overlay {
}
