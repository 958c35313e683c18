/*
 * Text-bearing layer of type 7, reached through one lazily created shared instance. setText stores
 * any value, null included, and clear resets the text and clears the engine layer by id.
 */
package com.baidu.map.overlay;

public class TextLayer extends Layer {
	String text = null;
	static TextLayer instance = null;
	
	public TextLayer(int type) {
		this.type = type;
	}
	public static Layer getInstance() {
		if(instance == null) {
			instance = new TextLayer(7);
		}
		return instance;
	}
	
    @Override
    public void setText(String _text) {
		text = _text;
	}
    @Override
    public void clear() {
   	 text = null;
   	 mapController.getLayerSettings().clearLayer(layerId);
    }
}
