/*
 * Supplies the single BackgroundLayer: getInstance creates it on the first call and returns that
 * same object afterwards.
 */
package com.baidu.map.overlay;

/**
 * The background layer; MapView.initLayers binds its one shared instance to an engine layer.
 */
public class BackgroundLayer extends Layer {
	static BackgroundLayer instance = null;

	public static Layer getInstance() {
		if(instance == null) {
			instance = new BackgroundLayer();
		}
		return instance;
	}
}
