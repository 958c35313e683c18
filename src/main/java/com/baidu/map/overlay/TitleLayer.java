/*
 * Text-bearing layer of type 16, reached through one lazily created shared instance. setText
 * ignores null, and clear drops the text and clears the layer through the controller's layer
 * settings.
 */
package com.baidu.map.overlay;

public class TitleLayer extends Layer {
	String text = null;
	static TitleLayer instance = null;
	
	public TitleLayer(int type) {
		this.type = type;
	}

	public static Layer getInstance() {
		if(instance == null) {
			instance = new TitleLayer(16);
		}
		return instance;
	}

    @Override
    public void setText(String _text) {
    	if(_text != null)
          text = _text;
	}
    @Override
    public void clear() {
    	text = null;
    	mapController.getLayerSettings().clearLayer(layerId);
    }
}
