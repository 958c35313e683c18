/*
 * Scale-data page that shows either a summary view or a weight line chart, and starts Bluetooth
 * scale pairing. On creation it wires the views, styles the chart and makes one silent fetch whose
 * URL carries type=1. Each radio choice refetches behind a progress dialog and hands its own type
 * code, the dialog and this fragment to ChengJiDuCallback. The booth button's label acts as its
 * state: onClick reads it to choose between enabling Bluetooth, scanning for a scale or opening
 * BlueWeightActivity, and the enable result rewrites it.
 */
package com.melvetro.gohealth.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixreno.callback.ScanCallback;
import com.ixreno.connect.BleServiceClient;
import com.github.mikephil.charting.charts.LineChart;
import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.adapter.BluetoothDeviceAdapter;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.HealthChengResp;
import com.melvetro.gohealth.scale.BlueWeightActivity;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class ChengJiDuFragment extends BaseFragment implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, ScanCallback {
	RadioGroup radioGroup;
	ImageView changeImage;
	TextView bmiText, boneText, weightText, nomWeightText;

	Button boothButton;

	String deviceAddress; // 记录蓝牙模块的地址

	ListView deviceList; // 用于显示蓝牙设备的ListView
	ProgressBar dialogProgress;

	private BluetoothAdapter bluetoothAdapter;
	BleServiceClient bleManager; // 蓝牙连接管理类
	BluetoothDeviceAdapter deviceAdapter; // 蓝牙设备适配器

	private LineChart lineChart;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.jidu_fragment_layout, container,
				false);
		// Stores the activity in BaseFragment's static context, which the init, loading, dialog
		// and scan code all read later.
		context = getActivity();
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run first: it creates bleManager and finds the child views. initChart
		// sets lineChart, which onCheckedChanged uses.
		initViews();
		initChart();
		// The first fetch is silent (flag 0) and uses type 0, the same code radio0 sends.
		loadData(0, 0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// bleManager is only null if initViews never ran.
		if (bleManager != null)
			bleManager.unbind();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 2 matches the ACTION_REQUEST_ENABLE launch in onClick.
		case 2: // 打开蓝牙设备
			if (resultCode == Activity.RESULT_OK) {
				Toast.makeText(context, "打开蓝牙设备成功", Toast.LENGTH_SHORT).show();
				// This label switches onClick to its data-fetching branch.
				boothButton.setText("获取数据");
				boothButton.setBackgroundResource(R.drawable.ic_home_booth_select_bg);
				// The isBound check keeps a repeated result from binding twice.
				if (!bleManager.isBound())
					bleManager.bind();
			} else {
				Toast.makeText(context, "开启蓝牙设备失败", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * 初始化界面控件和数据
	 */
	private void initViews() {
		bleManager = new BleServiceClient(context);

		loadLayout = (LinearLayout) rootView.findViewById(R.id.load_layout);
		radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup_cheng);
		radioGroup.setOnCheckedChangeListener(this);

		changeImage = (ImageView) rootView
				.findViewById(R.id.img_health_cheng_change);
		bmiText = (TextView) rootView.findViewById(R.id.tv_health_cheng_bmi);
		boneText = (TextView) rootView.findViewById(R.id.tv_health_cheng_bone);
		weightText = (TextView) rootView
				.findViewById(R.id.tv_health_cheng_weight);
		nomWeightText = (TextView) rootView
				.findViewById(R.id.tv_health_cheng_nom_weight);

		boothButton = (Button) rootView.findViewById(R.id.btn_home_booth);
		boothButton.setOnClickListener(this);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// A device with no Bluetooth adapter also gets the enable label; onClick then reports that
		// there is no service.
		if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
			boothButton.setText("打开蓝牙连接");
		} else {
			boothButton.setText("获取数据");
			boothButton
					.setBackgroundResource(R.drawable.ic_home_booth_select_bg);
		}

		deviceAdapter = new BluetoothDeviceAdapter(getActivity());
	}

	/**
	 * 初始化折线图
	 */
	private void initChart() {
		lineChart = (LineChart) rootView.findViewById(R.id.chart_line);
		lineChart.setDrawUnitsInChart(true);
		// Lets the y-axis start near the smallest weight instead of at zero.
		lineChart.setStartAtZero(false);
		lineChart.setDrawYValues(false);
		lineChart.setDrawBorder(true);
		lineChart.setDescription("");
		lineChart.setNoDataTextDescription("您暂时没有数据哦");
		lineChart.setHighlightEnabled(true);
		lineChart.setTouchEnabled(true);
		lineChart.setDragEnabled(true);
		lineChart.setScaleEnabled(true);
		lineChart.setPinchZoom(true);

		com.github.mikephil.charting.utils.XLabels xAxis = lineChart.getXLabels();
		xAxis.setPosition(com.github.mikephil.charting.utils.XLabels.XLabelPosition.BOTTOM);
		xAxis.setCenterXLabelText(true);
		lineChart.setHighlightIndicatorEnabled(false);

	}

	/**
	 * 加载数据
	 */
	private void loadData(final int flag, final int type) {
		try {
			final ProgressDialog progressDialog = new ProgressDialog(context);
			// Only user-triggered loads (flag 1) show the dialog; with flag 0 it is still created
			// and passed to the callback, but never shown.
			if (flag == 1) {
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
				progressDialog.setContentView(R.layout.progress_loading_layout);
			}

			HttpCaller httpCaller = new HttpCaller(context);
			// The URL's type is fixed at 1; the method's type argument only reaches the callback.
			String urlString = Constants.healthScaleTabUrl
					+ "userId="
					+ PrefUtils.getString(context, Constants.keyUid)
					+ "&tokenId=" + PrefUtils.getString(context, Constants.keyToken)
					+ "&type=1";
			// Logs the base URL only, without the user id or token.
			LogUtils.debug("ChengJiDuFragment", "The url is: " + Constants.healthScaleTabUrl);
			httpCaller.httpGet(urlString, null, HealthChengResp.class,
					new ChengJiDuCallback(this, progressDialog, type));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 设置数据
	void drawChart(List<String> xVals,
			List<Float> weightNumList) {
		ArrayList<com.github.mikephil.charting.data.Entry> yVals = new ArrayList<com.github.mikephil.charting.data.Entry>();

		for (int i = 0; i < weightNumList.size(); i++) {
			// Each weight becomes an Entry at x-index i, which lines up with label i in xVals;
			// weights 60.5 and 61.0 give Entry(60.5, 0) and Entry(61.0, 1).
			yVals.add(new com.github.mikephil.charting.data.Entry(weightNumList.get(i), i));
		}

		com.github.mikephil.charting.data.LineDataSet set1 = new com.github.mikephil.charting.data.LineDataSet(yVals, "");
		// Dashes are 10 long with gaps of 5, starting at phase 0.
		set1.enableDashedLine(10f, 5f, 0f);
		set1.setColor(Color.rgb(242, 116, 115));
		set1.setCircleColor(Color.rgb(242, 116, 115));
		set1.setLineWidth(1f);
		set1.setCircleSize(4f);

		ArrayList<com.github.mikephil.charting.data.LineDataSet> dataSets = new ArrayList<com.github.mikephil.charting.data.LineDataSet>();
		dataSets.add(set1);
		com.github.mikephil.charting.data.LineData data = new com.github.mikephil.charting.data.LineData(xVals, dataSets);
		lineChart.setData(data);
		// Animates along the x-axis over 1000 ms; invalidate then requests a redraw.
		lineChart.animateX(1000);
		lineChart.invalidate();
	}

	/**
	 * 显示获取数据的蓝牙选择窗口
	 */
	@SuppressLint("InflateParams")
	private void showDeviceDialog() {
		Dialog dialog = new Dialog(context, R.style.dialog);
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.bluetooth_dialog_layout, null);
		deviceList = (ListView) contentView.findViewById(R.id.bluetooth_listview);
		// deviceAdapter is created once in initViews, so devices added to it persist across dialog
		// openings.
		deviceList.setAdapter(deviceAdapter);
		dialogProgress = (ProgressBar) contentView.findViewById(R.id.pb_dialog);
		deviceList.setOnItemClickListener(new DeviceSelectListener(this, dialog));
		Button cancelButton = (Button) contentView.findViewById(R.id.btn_perinfo_dialog_cancle);
        cancelButton.setOnClickListener(new DialogCancelListener(bleManager, dialog));
		dialog.setContentView(contentView);
		// The dialog can only be closed through its own controls, not by tapping outside it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_home_booth:
			// Branches on the current label, which initViews and onActivityResult set.
			if (boothButton.getText().toString().equals("打开蓝牙连接")) {
				bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter == null) {
                    ToastUtils.show(context, "没有蓝牙服务!");
                } else if (!bluetoothAdapter.isEnabled()) {
                    // The result comes back to onActivityResult under request code 2.
                    startActivityForResult(new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE), 2);
                }
			} else if (boothButton.getText().toString().equals("获取数据")) {
				// Below API 18 (Android 4.3) no scan is started.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
					ToastUtils.show(context, "本设备只支持Android4.3及其以上版本");
					return;
				}
				// With no stored scale MAC, it scans and lets the user pick a device from the
				// dialog; otherwise it goes straight to the weighing screen.
				if (PrefUtils.getString(context, Constants.keyScaleMac) == null) {
					bleManager.startScan(this); // 扫描蓝牙设备
					showDeviceDialog();
				} else {
					startActivity(new Intent(context, BlueWeightActivity.class));
				}
			} else {
				// Any label other than the two above connects to deviceAddress.
				bleManager.connect(deviceAddress);
			}
			break;
		}
	}

	@Override
	public void onBroadcastDevice(String message) {
	}

	@Override
	public void onDeviceFound(BluetoothDevice device, int rssi) {
		((Activity) context).runOnUiThread(new DeviceAddRunnable(this, device));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio0:
			// radio0 shows the image and BMI text and hides the chart; every other option does the
			// opposite and requests its own type code.
			changeImage.setVisibility(View.VISIBLE);
			bmiText.setVisibility(View.VISIBLE);
			lineChart.setVisibility(View.GONE);
			loadData(1, 0);
			break;
		case R.id.radio1:
			changeImage.setVisibility(View.GONE);
			bmiText.setVisibility(View.GONE);
			lineChart.setVisibility(View.VISIBLE);
			loadData(1, 1);
			break;
		case R.id.radio2:
			changeImage.setVisibility(View.GONE);
			bmiText.setVisibility(View.GONE);
			lineChart.setVisibility(View.VISIBLE);
			loadData(1, 2);
			break;
		// radio4 sends type 4 and radio3 sends type 3, so the code follows the button id, not its
		// place in the switch.
		case R.id.radio4:
			changeImage.setVisibility(View.GONE);
			bmiText.setVisibility(View.GONE);
			lineChart.setVisibility(View.VISIBLE);
			loadData(1, 4);
			break;
		case R.id.radio3:
			changeImage.setVisibility(View.GONE);
			bmiText.setVisibility(View.GONE);
			lineChart.setVisibility(View.VISIBLE);
			loadData(1, 3);
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page start and page end are reported under the same name in onResume and onPause, so
		// each visible period is paired.
		MobclickAgent.onPageStart("MainScreen"); 
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}
}
