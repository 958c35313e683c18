/*
 * Text-bearing layer of type 12, reached through one lazily created shared instance. setText
 * ignores null, and clear drops the text and clears the layer through the controller's layer
 * settings.
 */
package com.baidu.map.overlay;

public class LogoLayer extends Layer {
	String text = null;
	static LogoLayer instance = null;
	
	public LogoLayer(int type) {
		this.type = type;
	}

	public static Layer getInstance() {
		if(instance == null) {
			instance = new LogoLayer(12);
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
