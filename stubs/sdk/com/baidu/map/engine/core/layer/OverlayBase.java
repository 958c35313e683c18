// Stand-in for the Baidu map engine's OverlayBase, written from the app's callers
// (com.baidu.map.overlay.LayerManager extends it).
package com.baidu.map.engine.core.layer;

public abstract class OverlayBase {
	public OverlayBase() {
	}
}
