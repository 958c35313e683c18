/*
 * Supplies the single NavigationLayer: getInstance creates it on the first call and returns that
 * object afterwards.
 */
package com.baidu.map.overlay;

/**
 * The navigation layer; MapView.initLayers binds its one shared instance to an engine layer.
 */
public class NavigationLayer extends Layer {
	static NavigationLayer instance = null;

	public static Layer getInstance() {
		if(instance == null) {
			instance = new NavigationLayer();
		}
		return instance;
	}
}
