/*
 * Mutable marker record holding a title, layer type, icon URL, size (default 25), position and
 * flags.
 */
package com.baidu.map.overlay;

import com.baidu.map.geometry.GeoPoint;

public class MapItem {
    public String title;
    public int layerType = 0;
    public String iconUrl;
    public int size = 25;
    public GeoPoint position = null;
    public int flags = 0;
    
    public MapItem() {
	}
}
