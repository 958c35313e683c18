/*
 * Handles a pick from ChengYearFragment's scanned-device list. It stops the scan, closes the
 * picker dialog, stores the chosen device's address on the fragment, and opens BlueWeightActivity
 * with request code 1000.
 */
package com.melvetro.gohealth.fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvetro.gohealth.scale.BlueWeightActivity;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final Dialog dialog;
    final ChengYearFragment fragment;

    DeviceItemClickListener(ChengYearFragment chengYearFragment, Dialog dialog) {
        this.fragment = chengYearFragment;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        fragment.bleManager.stopScan();
        dialog.dismiss();
        // When the adapter returns no device, the scan is still stopped and the dialog closed, but
        // no activity is opened.
        BluetoothDevice bluetoothDevice = fragment.deviceAdapter.getDevice(position);
        if (bluetoothDevice != null) {
            // The address is stored before the activity starts, so the fragment already holds it
            // when the result arrives under code 1000.
            fragment.deviceAddress = bluetoothDevice.getAddress();
            Intent intent = new Intent(BaseFragment.context, BlueWeightActivity.class);
            fragment.startActivityForResult(intent, 1000);
        }
    }
}
