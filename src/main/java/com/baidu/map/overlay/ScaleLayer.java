/*
 * Supplies the single ScaleLayer: getInstance creates it on the first call and returns that object
 * afterwards.
 */
package com.baidu.map.overlay;

/**
 * The scale bar layer; MapView.initLayers binds its one shared instance to an engine layer.
 */
public class ScaleLayer extends Layer {
	static ScaleLayer instance = null;

	public static Layer getInstance() {
		if(instance == null) {
			instance = new ScaleLayer();
		}
		return instance;
	}
}
