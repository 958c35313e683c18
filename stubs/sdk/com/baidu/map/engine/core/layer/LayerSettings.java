// Stand-in for the Baidu map engine's LayerSettings, written from the app's callers
// (com.baidu.map.overlay.MapView and its layers). There is no native engine: it keeps the layers it
// creates, their flags and the engine's traffic, lock and run state.
package com.baidu.map.engine.core.layer;

import android.os.Bundle;
import android.util.SparseArray;

public class LayerSettings {
	private final SparseArray<EngineLayer> layers = new SparseArray<EngineLayer>();
	private int nextId = 1;
	private Bundle state;
	private boolean trafficEnabled;
	private boolean locked;
	private boolean running;

	/** One engine layer as created; ids start at 1, so 0 and below mean failure to callers. */
	static final class EngineLayer {
		final int type;
		final int param;
		final String name;
		boolean visible;
		boolean enabled;

		EngineLayer(int type, int param, String name) {
			this.type = type;
			this.param = param;
			this.name = name;
		}
	}

	public int createLayer(int type, int param, String name) {
		int id = nextId++;
		layers.put(id, new EngineLayer(type, param, name));
		return id;
	}

	public void setLayerVisible(int id, boolean visible) {
		EngineLayer layer = layers.get(id);
		if (layer != null) {
			layer.visible = visible;
		}
	}

	public void setLayerEnabled(int id, boolean enabled) {
		EngineLayer layer = layers.get(id);
		if (layer != null) {
			layer.enabled = enabled;
		}
	}

	/** The layer keeps its id and flags; only its content goes, and this stand-in holds none. */
	public void clearLayer(int id) {
	}

	public void init(Bundle bundle) {
		state = bundle == null ? new Bundle() : new Bundle(bundle);
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void start() {
		running = true;
	}

	public void pause() {
		running = false;
	}

	public void resume() {
		running = true;
	}
}
