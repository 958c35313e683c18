/*
 * Supplies the single ItsRouteLayer: getInstance creates it on the first call and returns that
 * same object afterwards.
 */
package com.baidu.map.overlay;

/**
 * The traffic route (its) layer; MapView.initLayers binds its one shared instance to an engine layer.
 */
public class ItsRouteLayer extends Layer {
	static ItsRouteLayer instance = null;

	public static Layer getInstance() {
		if(instance == null) {
			instance = new ItsRouteLayer();
		}
		return instance;
	}
}
