/*
 * Base for the overlay layers. attach stores the engine layer id and the controller, and clear
 * wipes that engine layer through the controller's LayerSettings, so clear needs attach to have
 * run first.
 */
package com.baidu.map.overlay;

/**
 * One overlay layer over an engine layer. LayerManager.addLayer hands it the engine layer's id and
 * the controller; until then layerId is 0 and mapController null.
 */
public abstract class Layer {
	public int type = 0;
	public int layerId = 0;
	public MapController mapController = null;

	void attach(int layerId, MapController mapController) {
		this.layerId = layerId;
		this.mapController = mapController;
	}

	/**
	 * Layers that show no text ignore it.
	 */
	public void setText(String text) {
	}

	/**
	 * Clears this layer's content in the engine; the layer keeps its id.
	 */
	public void clear() {
		mapController.getLayerSettings().clearLayer(layerId);
	}
}
