/*
 * Runs in one of two modes, chosen by the latitude extra. A non-zero latitude shows that stored
 * place with its address and stops there. Otherwise the screen looks for the device's own
 * position: it tries the last known GPS or network fix first, and if there is none it takes live
 * updates from every enabled provider. onLocated takes the first fix, geocodes it to an address
 * and shows the send button. sendLocation returns latitude, longitude and address as RESULT_OK
 * extras, and the map view and BMapManager follow the activity's resume, pause and destroy.
 */
package com.melvetro.gohealth;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

/**
 * 地图：带 latitude/longitude/address 时显示该位置（位置消息）；不带时先确定自己的位置，点发送后返回给聊天页面
 */
public class BaiduMapActivity extends BaseActivity {
	ProgressDialog progressDialog;
	private BMapManager mapManager;
	private MapView mapView;
	private LocationManager locationManager;
	private MapLocationListener locationListener;
	private Location location;
	private String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		// 本应用没有地图 key，SDK 以 300 报告给 BaiduMapErrorListener
		mapManager = new BMapManager(getApplicationContext());
		mapManager.init(null, new BaiduMapErrorListener(this));
		setContentView(R.layout.activity_baidumap);
		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.regMapViewListener(mapManager, new BaiduMapClickListener(this));
		mapView.getController().setZoom(17);
		double latitude = getIntent().getDoubleExtra("latitude", 0);
		// A latitude of exactly 0 counts as absent. This early return leaves locationManager and
		// progressDialog null, which the null check in onDestroy allows for.
		if (latitude != 0) {
			show(latitude, getIntent().getDoubleExtra("longitude", 0), getIntent().getStringExtra("address"));
			return;
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("正在确定你的位置...");
		progressDialog.setOnCancelListener(new BaiduMapCancelListener(this));
		progressDialog.show();
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		locationListener = new MapLocationListener(this);
		try {
			Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (last == null) {
				last = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			if (last != null) {
				onLocated(last);
			} else {
				for (String provider : locationManager.getProviders(true)) {
					// Asks every 1000 ms with no minimum distance, on all enabled providers at
					// once; onLocated keeps only the first fix it receives.
					locationManager.requestLocationUpdates(provider, 1000, 0, locationListener);
				}
			}
		} catch (SecurityException e) {
			// A missing location permission ends up here. It is only logged, and the progress
			// dialog stays up.
			e.printStackTrace();
		}
	}

	private void show(double latitude, double longitude, String text) {
		// GeoPoint takes microdegrees: latitude 31.2304 becomes 31230400, and the cast truncates
		// any remaining fraction.
		GeoPoint point = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
		mapView.getController().animateTo(point);
		((TextView) findViewById(R.id.tv_address)).setText(text);
	}

	/** 确定了自己的位置：显示在地图上，可以发送 */
	void onLocated(Location located) {
		// Only the first fix counts; later calls, such as those from a second provider, return
		// here.
		if (location != null) {
			return;
		}
		location = located;
		locationManager.removeUpdates(locationListener);
		// The fallback address is the raw coordinates. It is kept when geocoding throws, finds
		// nothing, or has no first address line.
		address = located.getLatitude() + "," + located.getLongitude();
		try {
			List<Address> found = new Geocoder(this).getFromLocation(located.getLatitude(), located.getLongitude(), 1);
			if (found != null && !found.isEmpty() && found.get(0).getAddressLine(0) != null) {
				address = found.get(0).getAddressLine(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		show(located.getLatitude(), located.getLongitude(), address);
		// Sending becomes possible only from here on, so sendLocation can rely on location being
		// set.
		findViewById(R.id.btn_location_send).setVisibility(View.VISIBLE);
	}

	public void sendLocation(View view) {
		setResult(RESULT_OK, new Intent().putExtra("latitude", location.getLatitude())
				.putExtra("longitude", location.getLongitude()).putExtra("address", address));
		finish();
	}

	public void back(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		mapManager.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		mapManager.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
		}
		mapView.destroy();
		mapManager.destroy();
	}
}
