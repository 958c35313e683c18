/*
 * Posted by setScanning to end a scan after its timeout. It clears the scanning flag and the
 * animation and stops the LE scan, but does not reset the status display.
 */
package com.melvetro.gohealth.scale;

class StopScanTask implements Runnable {

	final BlueWeightActivity activity;
	
	StopScanTask(BlueWeightActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.scanning = false;
		activity.searchImage.clearAnimation();
		activity.bluetoothAdapter.stopLeScan(activity.scanCallback);
		activity.invalidateOptionsMenu();
	}
}
