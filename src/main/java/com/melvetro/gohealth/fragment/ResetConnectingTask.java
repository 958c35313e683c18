/*
 * Runnable that ends a device scan for HomeFragment2 and shows the not-found label only when a
 * saved device address exists, no BLE connection happened and no device was matched.
 */
package com.melvetro.gohealth.fragment;

class ResetConnectingTask implements Runnable {

    final HomeFragment2 fragment;

    ResetConnectingTask(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The scanning flag is cleared and scanning stops on every run.
        fragment.scanning = false;
        fragment.bleManager.stopScan();
        if (fragment.getSavedDeviceAddress() != null
                && !fragment.wasBleConnected()
                && !fragment.deviceMatched) {
            fragment.boothButton.setText("未找到设备");
        }
    }
}
