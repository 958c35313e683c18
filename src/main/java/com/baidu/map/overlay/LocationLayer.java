/*
 * Supplies the single LocationLayer: getInstance creates it on the first call and returns that
 * object afterwards.
 */
package com.baidu.map.overlay;

/**
 * The my location layer; MapView.initLayers binds its one shared instance to an engine layer.
 */
public class LocationLayer extends Layer {
	static LocationLayer instance = null;

	public static Layer getInstance() {
		if(instance == null) {
			instance = new LocationLayer();
		}
		return instance;
	}
}
