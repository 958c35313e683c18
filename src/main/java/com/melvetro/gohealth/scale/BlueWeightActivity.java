/*
 * Screen that finds a Bluetooth LE scale, connects through BlueServer, shows the decoded body
 * measurements and uploads them. onCreate starts a scan that StopScanTask ends after
 * scanTimeoutMs. WeightHandler then drives the steps by message code: registering
 * BluetoothEventReceiver, binding BlueServer, connecting, enabling notifications and writing the
 * user's profile to the control characteristic. onMeasurementData decodes measurement frames, and
 * the confirm button uploads the last valid set. The status codes passed to updateStatus are the
 * same numbers WeightHandler receives as message codes.
 */
package com.melvetro.gohealth.scale;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvetro.gohealth.BaseActivity;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.UserInfoResp;
import com.melvetro.gohealth.utils.PrefUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class BlueWeightActivity extends BaseActivity implements View.OnClickListener{
	private BluetoothManager bluetoothManager;
	BluetoothAdapter bluetoothAdapter;

	// releaseBlueServer treats null as nothing to release and resets the field to null when done.
	BlueServer blueServer;
	BluetoothEventReceiver weightReceiver;

	// Filled by WeightHandler once services are known. Notifications are enabled on
	// notifyCharacteristic, and the profile command is written to controlCharacteristic.
	BluetoothGattService weightService;
	BluetoothGattCharacteristic notifyCharacteristic;
	BluetoothGattCharacteristic controlCharacteristic;
	
	private Animation rotateAnimation;
	private Animation enterAnimation;
	ImageButton backButton;
	ImageView searchImage;
	private ImageView statusImage, explainImage, explainImage2;
	private TextView statusText,weightText,weightKgText, waterText, fatText, visceralFatText, boneDensityText,  muscleDensityText,  caloriesText, bmiText;
	private Button sureButton;
	private LinearLayout explainLayout;

	Handler timeoutHandler;

	
	final private int initialStatus = 0x0000;
	private String weightValue, waterValue, fatValue, boneValue, muscleValue, visceralValue, caloriesValue, bmiValue;
	// True from setScanning(true) until setScanning(false) or StopScanTask stops the scan; it
	// keeps the search button from starting a second scan.
	boolean scanning;
	// Only onMeasurementData sets this, and it decides whether the confirm button uploads.
	private boolean dataValid = false;
	// Delay after which StopScanTask stops each scan.
	private final int scanTimeoutMs  = 5000;//扫描超时
	// WeightHandler's connect step uses this device's address.
	BluetoothDevice device;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blue);
		
		initViews();
		initBluetooth();
	}

	private void initViews(){
		timeoutHandler = new Handler();
		backButton = (ImageButton)findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		statusImage = (ImageView)findViewById(R.id.iv_status);
		statusText = (TextView)findViewById(R.id.tv_status);
		searchImage = (ImageView)findViewById(R.id.iv_search);
		weightText = (TextView)findViewById(R.id.weight);
		weightKgText = (TextView)findViewById(R.id.tv_weight);
		waterText = (TextView)findViewById(R.id.tv_water);
		fatText = (TextView)findViewById(R.id.tv_fat);
		visceralFatText = (TextView)findViewById(R.id.tv_visceralFat);
		boneDensityText = (TextView)findViewById(R.id.tv_boneDenisy);
		muscleDensityText = (TextView)findViewById(R.id.tv_muscleDensity);
		caloriesText = (TextView)findViewById(R.id.tv_calories);
		bmiText = (TextView)findViewById(R.id.tv_BMI);
		sureButton = (Button)findViewById(R.id.btn_sure);
		explainLayout = (LinearLayout)findViewById(R.id.ll_explain);
		explainImage = (ImageView)findViewById(R.id.iv_explain);
		explainImage2 = (ImageView)findViewById(R.id.iv_explain1);
		searchImage.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		explainImage.setOnClickListener(this);
		explainImage2.setOnClickListener(this);
		// Rotates around the image's centre once every 1500 ms, without end, until clearAnimation
		// stops it.
		rotateAnimation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(1500);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		enterAnimation =AnimationUtils.loadAnimation(this, R.anim.act_enter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.iv_search:
			// Any existing connection is released first so the new scan does not run next to an
			// old GATT link.
			if (!scanning) {
				releaseBlueServer();
				setScanning(true);
			}	
			break;
		case R.id.btn_sure:	
			// Without a valid measurement set, the result dialog is shown instead of uploading.
			if (dataValid) {
				uploadData();
			} else {
				showResultDialog("");
			}
			break;
		case R.id.iv_explain:
			explainLayout.setVisibility(View.VISIBLE);
			explainImage.setVisibility(View.GONE);
			explainImage2.setVisibility(View.VISIBLE);
			explainImage2.startAnimation(enterAnimation);
			explainLayout.startAnimation(enterAnimation);
			break;
		case R.id.iv_explain1:
			explainLayout.setVisibility(View.GONE);
			explainImage2.setVisibility(View.GONE);
			explainImage.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	private void initBluetooth(){	
		// If LE support or the adapter is missing, the activity finishes and returns before any
		// scan is attempted.
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
		    Toast.makeText(this, "你的设备不支持BLE", Toast.LENGTH_SHORT).show();
		    finish();
		    return;
		}	
		bluetoothManager  
			= (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null) {
		    Toast.makeText(this, "你的设备不支持BLE", Toast.LENGTH_SHORT).show();
		    finish();
		    return;
		}
		// If Bluetooth is off, the user is asked to turn it on, but the scan below starts without
		// waiting for the answer.
		if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
		    Intent enableBtIntent = 
		    		new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		    startActivityForResult(enableBtIntent, 0);
		}		

		setScanning(true);
	}

	@SuppressLint("NewApi")
	private void setScanning(boolean enable) {
		// Every start or stop resets the status display to code -1.
		updateStatus(-1);
		if (enable) {
			// Each start schedules its own StopScanTask, so the scan ends after 5000 ms unless it
			// is stopped sooner.
			timeoutHandler.postDelayed(new StopScanTask(this), scanTimeoutMs);
			scanning = true;	
			searchImage.startAnimation(rotateAnimation);
			bluetoothAdapter.startLeScan(scanCallback);
		} else {
			scanning = false;
			searchImage.clearAnimation();
			bluetoothAdapter.stopLeScan(scanCallback);
		}
	}
	
	@SuppressLint("NewApi")
	BluetoothAdapter.LeScanCallback scanCallback = new DeviceScanCallback(
			BlueWeightActivity.this);
	
	// BIND_AUTO_CREATE creates BlueServer if it is not running, and serviceConnection receives the
	// binder.
	final void bindBlueService(){
    	bindService(new Intent(BlueWeightActivity.this, BlueServer.class), serviceConnection, BIND_AUTO_CREATE);
	}

	private ServiceConnection serviceConnection = new ServiceBindingConnection(
			this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the GATT connection and the binding. The receiver is unregistered only if
		// WeightHandler registered one.
		releaseBlueServer();
		if (weightReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(weightReceiver);
		}
	}

	// The GATT link is disconnected and closed while blueServer is still usable. Then the binding
	// is dropped, the service is asked to stop and the reference is cleared so later calls skip
	// this block.
	private void releaseBlueServer(){
		if (blueServer != null) {
			blueServer.disconnect();
			blueServer.close();
			if (serviceConnection != null) {
				unbindService(serviceConnection);					
			}
			blueServer.stopSelf();
			blueServer = null;
		}
	}
	
	// Needs blueServer to be bound, because the notification request goes through its GATT.
	final void enableNotification(){
		if (notifyCharacteristic != null) {
			int properties = notifyCharacteristic.getProperties();
			if ((properties | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0){
				blueServer.setNotification(notifyCharacteristic, true);
			}
		}
	}

	// Writes a five-byte command built from stored preferences. Byte 0 is 0x10 and byte 1 is 0.
	// Byte 2 is 0 when the stored sex is "0" and 1 otherwise. Byte 3 is the age and byte 4 the
	// height; an empty age or height is sent as 0.
	protected void sendConfigCommand(){
		if (controlCharacteristic != null) {
			int properties = controlCharacteristic.getProperties();
			if ((properties | BluetoothGattCharacteristic.PROPERTY_WRITE) > 0){
				final byte[] command = new byte[5];
				command[0] = (byte) Integer.parseInt("10", 16);
				command[1] = (byte) Integer.parseInt("0", 16);
				command[2] = (byte) (PrefUtils.getString(this, Constants.keySex).equals("0")?
					Integer.parseInt("0", 16) : Integer.parseInt("1", 16));
				// Age goes through Byte.decode, so it must fit in -128 to 127. If decoding fails,
				// decodeValue returns null.
				command[3] = decodeValue(
					PrefUtils.getString(this, Constants.keyAge).equals("")?"0":PrefUtils.getString(this, Constants.keyAge),
					Byte.class);
				// Height is parsed as decimal and cast, keeping the low eight bits: 175 becomes
				// the byte 0xAF, which Java reads as -81.
				command[4] = (byte) Integer.parseInt(
					PrefUtils.getString(this, Constants.keyHeight).equals("")?"0":PrefUtils.getString(this, Constants.keyHeight), 10);
				controlCharacteristic.setValue(command);
				blueServer.writeCharacteristic(controlCharacteristic);
			}
		}
	}

	Handler messageHandler = new WeightHandler(this);
	// Codes without a case here, such as 6, leave the display unchanged.
	void updateStatus(int status){
		switch (status) {
		case -1:
			statusImage.setBackgroundResource(R.drawable.blue_disconnect);
			statusText.setTextColor(getResources().getColor(R.color.paiming_red));
			statusText.setText("请脱袜上称");
			break;
		case 0:
			statusImage.setBackgroundResource(R.drawable.blue_disconnect);
			statusText.setTextColor(getResources().getColor(R.color.black));
			statusText.setText("请稍等");
			break;
		case 1:
			statusImage.setBackgroundResource(R.drawable.blue_connected);
			statusText.setTextColor(getResources().getColor(R.color.black));
			statusText.setText("等待测试");
			break;
		case 3:
			statusImage.setBackgroundResource(R.drawable.blue_disconnect);
			statusText.setTextColor(getResources().getColor(R.color.black));
			statusText.setText("发现设备");
			break;
		case 4:
			statusImage.setBackgroundResource(R.drawable.blue_connected);
			statusText.setTextColor(getResources().getColor(R.color.black));
			statusText.setText("数据上传中");
			break;
		case 8:
			statusImage.setBackgroundResource(R.drawable.blue_connected);
			statusText.setTextColor(getResources().getColor(R.color.black));
			statusText.setText("上传成功");
			break;
		case 9:
			statusImage.setBackgroundResource(R.drawable.blue_connected);
			statusText.setTextColor(getResources().getColor(R.color.black));
			statusText.setText("上传失败");
			break;
		default:
			break;
		}
	}

	protected void showWeight(byte[] data) {
		// Needs at least six bytes, because the weight is read from indices 4 and 5.
		if (data == null || data.length <= 5) {
			return;
		}
		weightValue = decodeField(data, 4, 5, true);
		weightText.setText(weightValue);
	}
	final void onMeasurementData(byte[] data){
		// A full frame needs at least 19 bytes, up to index 18.
		if (data == null || data.length <= 18) {
			return;
		}
		weightValue = decodeField(data, 4, 5, true);
		fatValue = decodeField(data, 6, 7, true);
		waterValue = decodeField(data, 8, 9, true);
		boneValue = decodeField(data, 10, 11, true);
		muscleValue = decodeField(data, 12, 13, true);
		// Visceral fat is the single byte at index 14, because a low index of 0 tells decodeField
		// to read only one byte.
		visceralValue = decodeField(data, 14, 0, false);
		caloriesValue = decodeField(data, 15, 16, false);
		bmiValue = decodeField(data, 17, 18, true);

		// A zero bone, visceral or calorie value marks the frame invalid; nothing on screen
		// changes and the result dialog opens. For example, bone bytes 0 and 0 decode to "0.0".
		if (boneValue.equals("0.0") || visceralValue.equals("0") ||caloriesValue.equals("0")) {
			dataValid=false;
			showResultDialog("");
		} else {
			dataValid=true;
			weightKgText.setText(weightValue +"KG");
			weightText.setText(weightValue);
			fatText.setText(fatValue+"%");
			waterText.setText(waterValue+"%");
			boneDensityText.setText(boneValue);
			muscleDensityText.setText(muscleValue+"%");
			visceralFatText.setText(visceralValue+"%");
			caloriesText.setText(caloriesValue);		
			bmiText.setText(bmiValue);			
		}	
	}
	//上传数据
	private void uploadData() {
		final ProgressDialog uploadDialog = new ProgressDialog(this);
		uploadDialog.setMessage("上传数据中..");		
		uploadDialog.show();
		
		HttpCaller httpCaller = new HttpCaller(this);
		String url = Constants.uploadHealthScaleUrl;
		// All measurement values are the strings last set by onMeasurementData; calories are not
		// sent.
		Map<String, Object> params = new HashMap<>();
		params.put("userId", PrefUtils.getString(this, Constants.keyUid));
		params.put("tokenId", PrefUtils.getString(this, Constants.keyToken));
		params.put("BMI", bmiValue);
		params.put("visceral", visceralValue);
		params.put("muscle", muscleValue);
		params.put("fat", fatValue);
		params.put("water", waterValue);
		params.put("bone", boneValue);
		params.put("weight", weightValue);

		// UserInfoCallback receives the response along with the open progress dialog.
		httpCaller.httpPost(url, params, UserInfoResp.class, new UserInfoCallback(BlueWeightActivity.this,uploadDialog));
		
	}
	
	void showResultDialog(String result){
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		View view = View.inflate(this, R.layout.dialog_result, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_content);
		// Any non-empty result shows the success text; an empty one keeps the layout's default
		// content.
		if (!result.equals("")) {
			tv.setText("上传成功");
		}
		dialog.setView(view, 0, 0, 0, 0);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
	}
	
	// Joins two bytes as a big-endian unsigned number, or reads one byte when leastSignificant is
	// 0, and divides by 10 when point is set. For example, bytes 0x02 and 0x58 give "10" and
	// "1011000"; the low part is padded to "01011000", the joined 1001011000 is 600, and "60.0" is
	// returned.
	private String decodeField(byte[] data, int mostSignificant, int leastSignificant, boolean point){
		 StringBuffer binString = new StringBuffer();
		 // toBinaryString of a negative byte yields 32 sign-extended bits, so only the last eight
		 // are kept: (byte)0xC8 gives 11001000, which is 200.
		 String mostSignificantBits = Integer.toBinaryString(data[mostSignificant]);
		 int length = mostSignificantBits.length();
		 binString.append(length > 8 ? mostSignificantBits.substring(length - 8, length) : mostSignificantBits);
	
		 if (leastSignificant != 0) {
			 String leastSignificantBits = Integer.toBinaryString(data[leastSignificant]);
			 length = leastSignificantBits.length();

			 if (length <= 8) {
				 // The low byte is padded to eight digits so it stays in the low bits. The high
				 // byte needs no padding, because leading zeros do not change the value.
				 for (int i=0; i<8-length; i++) binString.append("0");
			     binString.append(leastSignificantBits);
			 } else {
			     binString.append(leastSignificantBits.substring(length - 8, length));
			 }
		 }
		 
		 return point ? String.valueOf((Integer.valueOf(binString.toString(), 2))/10.0f) : String.valueOf(Integer.valueOf(binString.toString(), 2));
	}

	// Calls the static decode(String) method of the given class by reflection, such as
	// Byte.decode. Any failure is printed and null is returned.
	private <T> T  decodeValue(String value, Class<T> valueClass){
		T obj = null;
		try {
			Method method = valueClass.getMethod("decode", String.class);
			obj = (T) method.invoke(null, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
}
