// Stand-in for the Baidu map SDK's MapPoi, written from the app's callers (BaiduMapClickListener):
// a point of interest tapped on the map.
package com.baidu.mapapi.map;

public class MapPoi {
	public String strText;
}
