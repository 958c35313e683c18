/*
 * Text-bearing layer of type 18, reached through one lazily created shared instance. setText
 * stores any value, null included.
 */
package com.baidu.map.overlay;

public class RouteLayer extends Layer {
	String text = null;
	static RouteLayer instance = null;
	
	int offsetX = 0;
	int offsetY = 0;
	public RouteLayer(int type) {
		this.type = type;
	}

	public static Layer getInstance() {
		if(instance == null) {
			instance = new RouteLayer(18);
		}
		return instance;
	}

   @Override
   public void setText(String _text) {
		text = _text;
	}
   @Override
   public void clear() {
	 // Resets the text, then clears the engine layer under this layer's id.
	 text = null;
   	mapController.getLayerSettings().clearLayer(layerId);
    }
}
