// Stand-in for the Baidu map SDK's MapView, for BaiduMapActivity: a plain view (no map tiles here)
// that keeps its controller's centre and zoom, its overlays and its MKMapViewListener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.BMapManager;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MKMapViewListener listener;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		this.listener = listener;
	}

	MKMapViewListener getListener() {
		return listener;
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		invalidate();
	}

	/**
	 * Empty in this stub, as is onPause below; the Baidu SDK's MapView resumes its map drawing
	 * here and pauses it in onPause.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void destroy() {
		listener = null;
		overlays.clear();
	}
}
