/*
 * Click handler for a location message. It opens BaiduMapActivity and passes the latitude,
 * longitude and address given at construction as Intent extras.
 */
package com.melvetro.gohealth.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.util.LatLng;
import com.melvetro.gohealth.BaiduMapActivity;

class OpenMapClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;
    LatLng location;
    String address;

    public OpenMapClickListener(ChatMessageAdapter adapter, LatLng location, String address) {
        this.adapter = adapter;
        this.location = location;
        this.address = address;
    }

    @Override
    public void onClick(View view) {
        // The Intent is built from the adapter's context but started through its activity.
        // location must be non-null by click time, or reading latitude throws.
        Intent intent = new Intent(this.adapter.context, BaiduMapActivity.class);
        intent.putExtra("latitude", this.location.latitude);
        intent.putExtra("longitude", this.location.longitude);
        intent.putExtra("address", this.address);
        this.adapter.activity.startActivity(intent);
    }
}
