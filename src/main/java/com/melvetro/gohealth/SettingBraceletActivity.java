/*
 * Shows the bound bracelet's name and lets the user unbind it, ask it for its battery level, or
 * store a new display name. onCreate sets up the views first, then loads preferences, creates the
 * SDK handle, registers a receiver for the BLE broadcast action and finally reads the connection
 * flag that gates the battery request. Unbinding sends a broadcast, clears the stored binding and
 * closes the screen. The receiver registered in onCreate is unregistered once, in onDestroy.
 */
package com.melvetro.gohealth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.yc.peddemo.config.AppConfig;
import com.yc.peddemo.sdk.BraceletSdk;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.utils.PrefUtils;

public class SettingBraceletActivity extends Activity implements
		View.OnClickListener {
	private Context context;
	TextView batteryText;
	private ImageButton backButton;// 编辑返回上一级的按钮
	private Button cancelButton;// 取消绑定手环btn
	private Button batteryButton;// 获取蓝牙设备电量
	private Button nameButton;// 修改蓝牙设备名称
	private TextView deviceStatusText;// 绑定设备的名称
	private EditText nameEdit;// 编辑蓝牙设备名称
	private BraceletSdk bleSdk;
	private boolean bleConnected;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	/**
	 * Created together with the activity and given a reference to it, so broadcasts on the BLE
	 * action reach this screen. It is registered in onCreate and set to null after unregistering,
	 * so onDestroy never unregisters it twice.
	 */
	private BroadcastReceiver receiver = new SettingBraceletBatteryReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		setContentView(R.layout.setting_bracelet_layout);
		initViews();
		prefs = context.getSharedPreferences(AppConfig.PREFS_NAME,
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		bleSdk = new BraceletSdk(context);
		registerBleReceiver();
		// The flag is read only here, so the battery button always uses the connection state as it
		// was when the screen was created.
		bleConnected = prefs.getBoolean("ble_connected", false);

	}

	public void initViews() {
		cancelButton = (Button) findViewById(R.id.btn_quxiao);
		cancelButton.setOnClickListener(this);

		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		deviceStatusText = (TextView) findViewById(R.id.tv_bd_device);
		batteryText = (TextView) findViewById(R.id.tv_battery);

		batteryButton = (Button) findViewById(R.id.btn_ble_battery);
		batteryButton.setOnClickListener(this);

		nameEdit = (EditText) findViewById(R.id.et_blueboothname);
		nameButton = (Button) findViewById(R.id.btn_blueboothname);
		nameButton.setOnClickListener(this);
		// 如果没有绑定手环
		if (TextUtils.isEmpty(PrefUtils.getBoundBracelet(context))) {
			deviceStatusText.setText("您没有绑定手环");
			cancelButton.setText("取消");
		}
		// 绑定手环
		else {
			deviceStatusText.setText(PrefUtils.getString(this,
					Constants.keyBandName));
			cancelButton.setText("取消绑定");
		}
	}

	private void registerBleReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConfig.BLE_BROADCAST_ACTION);
		// Registered on the activity, so it must be balanced by the unregisterReceiver call in
		// onDestroy.
		registerReceiver(receiver, filter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 点击返回箭头，回到上一级---编辑
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_quxiao:// 手环设置点击取消后的动作
			// 如果没有绑定手环，直接回到上一级
			if (TextUtils.isEmpty(PrefUtils.getBoundBracelet(context))) {
				finish();
			}

			// 绑定手环，点击取消绑定，清空保存的绑定手环
			else {
				// The broadcast goes out before the stored binding is cleared and the screen
				// closes.
				sendUnbindBroadcast();
				PrefUtils.setBoundBracelet(this, "");
				ToastUtils
						.show(SettingBraceletActivity.this, "您已取消绑定手环");
				finish();
			}

			break;
		case R.id.btn_ble_battery:
			// The flag read in onCreate decides whether the SDK is asked at all; when it is false,
			// only a short toast is shown.
			if (bleConnected) {
				bleSdk.requestBattery();
			}

			else {
				Toast.makeText(context, "未连接手环", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.btn_blueboothname:
			// The text is trimmed, so input made only of spaces counts as empty and is rejected
			// before anything is saved.
			String name = nameEdit.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(context, "请设置手环名字", Toast.LENGTH_SHORT).show();
				return;
			}
			// Only the local preference changes, and nothing is sent to the bracelet here. The
			// status text shows the new name the next time initViews runs.
			PrefUtils.putString(
					context,
					Constants.keyBandName, name);
			Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
			nameEdit.setText("");

			break;
		default:
			break;
		}
	}

	/**
	 * 发送解除绑定广播
	 */
	private void sendUnbindBroadcast() {
		// 发送广播
		sendBroadcast(new Intent(Constants.broadcastAction));
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("SplashScreen"); // （仅有Activity的应用中SDK自动调用不需要单独写）保证
													// onPageEnd 在onPause 之前调用,因为 onPause
													// 中会保存信息。"SplashScreen"为页面名称，可自定义
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check, together with clearing the field, keeps a repeated destroy from
		// unregistering twice.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

}
