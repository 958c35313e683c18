package com.baidu.map.overlay;

/**
 * Marker interface with no methods; MapView keeps one in gpsListener.
 */
public interface LocationListener {
}
