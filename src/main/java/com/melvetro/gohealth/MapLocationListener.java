/*
 * Forwards every location fix from the Android location service to BaiduMapActivity.onLocated.
 * Provider status, enable and disable events are accepted and ignored.
 */
package com.melvetro.gohealth;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * 定位结果交给地图页面
 */
class MapLocationListener implements LocationListener {
    final BaiduMapActivity activity;

    MapLocationListener(BaiduMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        activity.onLocated(location);
    }

    /**
     * Required by LocationListener, but nothing here reacts to changes in provider state.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
