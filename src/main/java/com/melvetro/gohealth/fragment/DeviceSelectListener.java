/*
 * Handles a pick from the scale list shown in a dialog. It stops the BLE scan, closes the dialog,
 * stores the chosen device's name and MAC in preferences and then opens BlueWeightActivity.
 */
package com.melvetro.gohealth.fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.scale.BlueWeightActivity;
import com.melvetro.gohealth.utils.PrefUtils;

class DeviceSelectListener implements AdapterView.OnItemClickListener {

    final ChengJiDuFragment fragment;
    final Dialog dialog;

    DeviceSelectListener(ChengJiDuFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.bleManager.stopScan();
        dialog.dismiss();
        BluetoothDevice device = fragment.deviceAdapter.getDevice(position);
        // When getDevice returns null for the position, only the scan stop and the dismiss take
        // effect and no activity starts.
        if (device != null) {
            fragment.deviceAddress = device.getAddress();
            // The name and MAC are both written before startActivity, so they are already stored
            // when the new screen opens.
            PrefUtils.putString(BaseFragment.context, Constants.keyScaleName, device.getName());
            PrefUtils.putString(BaseFragment.context, Constants.keyScaleMac, fragment.deviceAddress);
            Intent intent = new Intent(BaseFragment.context, BlueWeightActivity.class);
            fragment.startActivity(intent);
        }
    }
}
