/*
 * Text-bearing layer of type 14, reached through one lazily created shared instance.
 */
package com.baidu.map.overlay;

public class CompassLayer extends Layer {
	String text = null;
	static CompassLayer instance = null;
	
	int width = 0;
	int height = 0;
	
	int offsetX = 0;
	int offsetY = 0;
	public CompassLayer(int type) {
		this.type = type;
	}

	public static Layer getInstance() {
		if(instance == null) {
			instance = new CompassLayer(14);
		}
		return instance;
	}

    @Override
    public void setText(String _text) {
    	// Null is ignored, so a null argument keeps the previous text.
    	if(_text != null)
          text = _text;
	}
    @Override
    public void clear() {
    	// Drops the text, then clears the engine layer under this layer's id through the
    	// controller's layer settings.
    	text = null;
    	mapController.getLayerSettings().clearLayer(layerId);
    }
}
