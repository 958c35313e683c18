/*
 * Backs a list of discovered Bluetooth devices: devices are appended through addDevice, and each
 * row shows one device's name. When the MAC address saved in preferences equals a device's
 * address, that row shows the name saved in preferences instead of the device's own name.
 */
package com.melvetro.gohealth.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvetro.gohealth.R;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.utils.PrefUtils;

import java.util.ArrayList;

public class BluetoothDeviceAdapter extends BaseAdapter {
    /** The list which contains the Bluetooth devices. */
    private ArrayList<BluetoothDevice> devices;

    /** The context used to inflate views and read preferences. */
    Context context;

    public BluetoothDeviceAdapter(Context context) {
        super();
        this.devices = new ArrayList<BluetoothDevice>();
        this.context = context;
    }

    /**
     * Skips a device already present by equals, so repeated scan reports of one device add a
     * single row; it does not call notifyDataSetChanged, so callers must.
     */
    public void addDevice(BluetoothDevice device) {
        if (!devices.contains(device)) {
            devices.add(device);
        }
    }

    public BluetoothDevice getDevice(int position) {
        return devices.get(position);
    }
    
    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder viewHolder;
        // The holder is built and stored in the tag only for a freshly inflated view; a recycled
        // view reuses its holder and skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.bluetooth_list_item_layout, null);

            viewHolder = new DeviceViewHolder();
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_bluetooth_item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DeviceViewHolder) convertView.getTag();
        }

        BluetoothDevice device = devices.get(position);
        String name = device.getName();
        // 当蓝牙设备地址和存储的地址一致时，显示存储的名字
        String bandName = PrefUtils.getString(context, Constants.keyBandName);
        String bandAddress = PrefUtils.getString(context,
                Constants.keyBluetoothMac);
        // The saved name is used only when it is non-empty and the saved address matches; a saved
        // name with the address of another device falls back to the device's own name.
        if (bandName != null && bandName.length() > 0) {
            if (bandAddress != null && bandAddress.equals(device.getAddress())) {
                viewHolder.nameView.setText(bandName);
            } else {
                if (name != null && name.length() > 0) {
                   viewHolder.nameView.setText(name);
                } else {
                    viewHolder.nameView.setText(device.getName());
                }
            }
        } else {
            if (name != null && name.length() > 0) {
                viewHolder.nameView.setText(name);
            } else {
                viewHolder.nameView.setText(device.getName());
            }
        }
        return convertView;
    }
}
