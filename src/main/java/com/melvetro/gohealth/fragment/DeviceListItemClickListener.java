package com.melvetro.gohealth.fragment;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;

class DeviceListItemClickListener implements AdapterView.OnItemClickListener {

    final HomeFragment2 fragment;

    DeviceListItemClickListener(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog closes before connecting.
        fragment.deviceDialog.dismiss();
        BluetoothDevice cur = fragment.deviceAdapter.getDevice(position);
        // Marks the device as matched, so ResetConnectingTask does not show the not-found text
        // after a manual pick.
        fragment.deviceMatched = true;
        fragment.connectToDevice(cur);
    }
}
