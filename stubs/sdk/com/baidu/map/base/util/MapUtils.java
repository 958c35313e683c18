// Stand-in for the Baidu map engine's MapUtils, written from the app's callers
// (com.baidu.map.overlay.MapView.computeZoomLevel). There is no native engine here: nothing to
// prepare or reset, so both calls are no-ops.
package com.baidu.map.base.util;

public final class MapUtils {
	private MapUtils() {
	}

	public static void prepare() {
	}

	public static void reset() {
	}
}
