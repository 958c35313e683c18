/*
 * Supplies the single NorthArrowLayer: getInstance creates it on the first call and returns that
 * object afterwards.
 */
package com.baidu.map.overlay;

/**
 * The north arrow layer; MapView.initLayers binds its one shared instance to an engine layer.
 */
public class NorthArrowLayer extends Layer {
	static NorthArrowLayer instance = null;

	public static Layer getInstance() {
		if(instance == null) {
			instance = new NorthArrowLayer();
		}
		return instance;
	}
}
