/*
 * Shows and uploads one body-composition reading from a Bluetooth LE scale whose address arrives
 * as the blueMac extra. onCreate binds BluetoothLeService, and once it is bound the service is
 * initialised and told to connect. From then on the service's broadcasts drive the screen, and
 * they are received only between onResume and onPause: a connection updates the status text,
 * service discovery triggers a read of the measurement characteristic, and arriving data is split
 * into fixed-width hex fields, converted to integers and shown. The refresh button repeats the
 * read, and the OK button posts the latest values to the server.
 */
package com.melvetro.gohealth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.UserInfoResp;
import com.melvetro.gohealth.utils.BleUuids;
import com.melvetro.gohealth.utils.BluetoothLeService;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 脂肪秤测量详情界面
 *
 */
public class HealthChengDetailActivity extends BaseActivity implements View.OnClickListener {
	TextView statusText;
	ImageButton refreshButton, backButton;
	Button okButton;
	TextView weightText, boneText,waterText,muscleText,fatText,visceralText;
	String weight,bone,water,muscle,fat,visceral,bmi;
	String blueMac;
	BluetoothLeService bluetoothService;
	boolean connected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_cheng_detail_layout);
		getActionBar().hide();
		initViews();
		Intent gattServiceIntent = new Intent(HealthChengDetailActivity.this,
				BluetoothLeService.class);
		this.bindService(gattServiceIntent, serviceConnection,
				BIND_AUTO_CREATE);
	}

    // Code to manage Service lifecycle.
    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            //通过这个binder就可以与service进行交互了。
        	bluetoothService = ((BluetoothLeService.LocalBinder) service)
                    .getService();
            if (!bluetoothService.initialize()) {
                LogUtils.log("HealthChengDetailActivity", "Unable to initialize Bluetooth");
                finish();
            }
            //连接指定地址的设备
            bluetoothService.connect(blueMac);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            bluetoothService = null;
        }
    };

	// Handles various events fired by the Service.
	// ACTION_GATT_CONNECTED: connected to a GATT server.
	// ACTION_GATT_DISCONNECTED: disconnected from a GATT server.
	// ACTION_GATT_SERVICES_DISCOVERED: discovered GATT services.
	// ACTION_DATA_AVAILABLE: received data from the device.
	// This can be a result of read or notification operations.
	private final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Each action string must match one added in makeGattUpdateIntentFilter. A disconnect
			// broadcast is also delivered but matches none of these branches.
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
				connected = true;
                invalidateOptionsMenu();
                //更新界面
                updateStatus(R.string.connected);
			}else if("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)){
				//读取测量数据所在的特征值
				BluetoothGattCharacteristic characteristic = bluetoothService
						.getCharacteristic(BleUuids.SERVICE_UUID,
								BleUuids.CHARACTERISTIC_UUID);
				// The characteristic is looked up by the scale's service and characteristic UUIDs.
				// If the device does not expose it, nothing is read and no data broadcast follows.
				if (characteristic != null) {
					bluetoothService.readCharacteristic(characteristic);
				}
			}else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
				// The reading arrives as a hex string in the EXTRA_DATA extra and is parsed on the
				// receiver's thread; only the view updates are posted to the UI thread.
				final String data = intent
						.getStringExtra(BluetoothLeService.EXTRA_DATA);
				parseMeasurement(data);
			}
		}
	};

	private void initViews() {
		// The address is read here, before the asynchronous bind completes, because
		// onServiceConnected passes blueMac to connect.
		blueMac = getIntent().getStringExtra("blueMac");
		statusText = (TextView) findViewById(R.id.tv_status);
		
		refreshButton = (ImageButton) findViewById(R.id.imgbtn_refresh);
		refreshButton.setOnClickListener(this);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		okButton = (Button) findViewById(R.id.btn_detail_ok);
		okButton.setOnClickListener(this);
		weightText = (TextView) findViewById(R.id.tv_detail_weight);
		boneText = (TextView) findViewById(R.id.tv_detail_bone);
		waterText = (TextView) findViewById(R.id.tv_detail_water);
		muscleText = (TextView) findViewById(R.id.tv_detail_muscle);
		fatText = (TextView) findViewById(R.id.tv_detail_fat);
		visceralText = (TextView) findViewById(R.id.tv_detail_visceral);
	}
	//解析测量数据，并更新UI
	private void parseMeasurement(String data) {
		// A null payload is ignored and leaves the previous values on screen. The indices follow
		// the field table in parseHexFields: 5 weight, 6 fat, 7 water, 8 bone, 9 muscle, 10
		// visceral, 12 BMI. Each value is kept as the decimal text of the raw integer, so a weight
		// field of 01F4 becomes "500", with no scaling.
		if (data != null) {
			weight = parseHexFields(data)[5] + "";
			bone = parseHexFields(data)[8] + "";
			water = parseHexFields(data)[7] + "";
			muscle = parseHexFields(data)[9] + "";
			fat = parseHexFields(data)[6] + "";
			visceral = parseHexFields(data)[10] + "";
			bmi = parseHexFields(data)[12] + "";
			//在将要更新的UI的Runnable放入消息队列，然后运行
			runOnUiThread(new Runnable() {
				// BMI is parsed and later uploaded but has no view on this screen.
				public void run() {
					weightText.setText(weight);
					boneText.setText(bone);
					waterText.setText(water);
					muscleText.setText(muscle);
					fatText.setText(fat);
					visceralText.setText(visceral);
				}
			});
		}

	}
	// 按各字段固定的长度拆分十六进制字符串，并逐段解析为整数
	@SuppressLint("UseSparseArrays")
	private int[] parseHexFields(String data) {
		// The key is the field index and the value is its width in hex digits; the 13 widths add
		// up to 37 digits. For example, field 5 (four digits) starts at offset 8, after widths
		// 1+1+2+2+2.
		Map<Integer, Integer> map = new HashMap<Integer, Integer>();
		map.put(0, 1);
		map.put(1, 1);
		map.put(2, 2);
		map.put(3, 2);
		map.put(4, 2);
		map.put(5, 4);
		map.put(6, 4);
		map.put(7, 4);
		map.put(8, 4);
		map.put(9, 4);
		map.put(10, 1);
		map.put(11, 4);
		map.put(12, 4);
		// Spaces are stripped so that a payload like "0A 1B ..." is treated as one continuous hex
		// string.
		data = data.trim().replaceAll(" ", "");
		StringBuffer sb = new StringBuffer(data);
		String hex = "";
		// Each pass cuts the next field's width off the front of the buffer and appends it with a
		// comma. If the digits run out exactly at a field boundary, no more fields are taken and
		// the result has fewer than 13 entries.
		for (int i = 0; i < 13; i++) {
			if (sb != null && sb.length() > 0) {
				System.out.println("i" + i);
				hex += sb.substring(0, map.get(i)) + ",";
				sb.delete(0, map.get(i));
			}
		}
		// Drops the trailing comma before splitting, so each element holds exactly one field's hex
		// digits.
		hex = hex.substring(0, hex.length() - 1);
		String[] hexFields = hex.split(",");
		int[] fields = new int[hexFields.length];
		for (int i = 0; i < hexFields.length; i++) {
			// Parses in radix 16: "01F4" gives 500 and a one-digit "A" gives 10; any non-hex
			// character throws NumberFormatException.
			fields[i] = Integer.parseInt(hexFields[i], 16);
		}
		return fields;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.imgbtn_refresh:
			// Refresh repeats the read done after service discovery, and the resulting data
			// broadcast updates the screen.
			BluetoothGattCharacteristic characteristic = bluetoothService
			.getCharacteristic(BleUuids.SERVICE_UUID,BleUuids.CHARACTERISTIC_UUID);
			if(characteristic!=null){
                bluetoothService.readCharacteristic(characteristic);
			}
			break;
		case R.id.btn_detail_ok:
			uploadMeasurement();
			break;
		default:
			break;
		}
	}

	// status update UI
	private void updateStatus(final int resourceId) {
		// Posting through runOnUiThread lets callers on any thread update the status text.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				statusText.setText(resourceId);
			}
		});
	}
	// GattBroadcastReceiver 的连接状态和数据
	void updateConnectionState(int resourceId) {
		updateStatus(resourceId);
	}

	void displayData(String data) {
		parseMeasurement(data);
	}
	//将体重、BMI等测量值上传给服务器
	private void uploadMeasurement() {
		// Sends the values from the most recent parseMeasurement call as decimal strings, together
		// with the stored user id and token; before any reading arrives they are null. The
		// response is parsed as UserInfoResp and handled by ChengDetailSaveCallback.
		HttpCaller caller = new HttpCaller(this);
		String url = Constants.uploadHealthScaleUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", PrefUtils.get(this, Constants.keyUid));
		params.put("tokenId", PrefUtils.get(this, Constants.keyToken));
		params.put("BMI", bmi);
		params.put("visceral", visceral);
		params.put("muscle", muscle);
		params.put("fat", fat);
		params.put("water", water);
		params.put("bone", bone);
		params.put("weight", weight);
		caller.httpPost(url, params, UserInfoResp.class,
				new ChengDetailSaveCallback(HealthChengDetailActivity.this));

	}
	//BluetoothLeService发出的广播（如连接状态）
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter
				.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		return intentFilter;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on resume and unregistered on pause, so broadcasts that arrive while the
		// screen is in the background are not processed.
		registerReceiver(gattReceiver, makeGattUpdateIntentFilter());

	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(gattReceiver);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding pairs with the bind in onCreate, and clearing the reference leaves no live
		// service for later code to use.
		unbindService(serviceConnection);
		bluetoothService = null;
	}

}
