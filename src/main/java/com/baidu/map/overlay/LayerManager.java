package com.baidu.map.overlay;

import android.util.SparseArray;

import com.baidu.map.engine.core.layer.OverlayBase;

public class LayerManager extends OverlayBase {
    SparseArray<Layer> layers = new SparseArray<Layer>();
    MapController mapController = null;
	public LayerManager(MapController mapController) {
		this.mapController = mapController;
	}

	/**
	 * Stores the layer under layerId, replacing any layer already there, then hands the layer that id
	 * and the controller.
	 */
	public void addLayer(int layerId, Layer layer) {
          layers.put(layerId, layer);
          layer.attach(layerId, mapController);
	}

}
