/*
 * Runs the scale connection steps on the thread that created the activity, chosen by message code.
 * Code 3 registers BluetoothEventReceiver and binds BlueServer, and 0 initializes and connects to
 * activity.device. Code 1 looks up the weight service and its characteristics and enables
 * notifications, 6 writes the profile command, and 8 and 9 report the upload result. After any
 * code, updateStatus is called with that same code.
 */
package com.melvetro.gohealth.scale;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.utils.BleUuids;

import java.util.UUID;

class WeightHandler extends Handler {
	final BlueWeightActivity activity;
	WeightHandler(BlueWeightActivity blueWeightActivity) {
		this.activity = blueWeightActivity;
	}
	
	@Override
	@SuppressLint("NewApi")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if(!activity.blueServer.initialize()){
				ToastUtils.show(activity, "初始化失败");
				activity.finish();
			}
			if (!activity.blueServer.connect(activity.device.getAddress())) {//建立连接
				ToastUtils.show(activity, "连接设备失败");
				activity.finish();
			}
			break;
		case 1:

			try {
				// getServices returns null before a GATT exists, and the lookups return null when
				// the service is missing. The catch absorbs those NullPointerExceptions too,
				// leaving the characteristics as they were.
				if (activity.blueServer.getServices().size() != 0) {

					activity.weightService = activity.blueServer.getService(BleUuids.serviceUuid);
					activity.notifyCharacteristic = activity.weightService.getCharacteristic(UUID.fromString(BleUuids.notifyUuid));

					activity.controlCharacteristic = activity.weightService.getCharacteristic(UUID.fromString(BleUuids.writeUuid));
			
					activity.enableNotification();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			activity.weightReceiver = new BluetoothEventReceiver(activity);//广播监听
			IntentFilter weightFilter = new IntentFilter();
			weightFilter.addAction("com.thinbody.activity.blueWeight");
			// Registered before binding so the receiver is in place before BlueServer can
			// broadcast any connection event.
			LocalBroadcastManager.getInstance(activity).registerReceiver(activity.weightReceiver, weightFilter);
			activity.bindBlueService();//开启服务
			break;
		case 8:
			activity.showResultDialog("上传成功");
			activity.updateStatus(8);				
			break;
		case 9:
			activity.updateStatus(9);
			break;

        case 6:
            activity.sendConfigCommand();//发送配置命令
            break;
		default:

			break;
		}
		// Also runs for 8 and 9, which already updated the status; codes 0, 1 and 3 get their
		// status text only here.
		activity.updateStatus(msg.what);
	}
}
