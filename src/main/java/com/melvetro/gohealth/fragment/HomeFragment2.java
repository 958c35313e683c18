/*
 * Home screen fragment that shows the user's profile and today's activity totals and manages a
 * Bluetooth LE wristband. Profile data comes from the server, or from a JSON cache file when
 * offline. onAttach builds the BLE objects and registers broadcast receivers. Those receivers,
 * uiHandler and the small helper listener and callback classes call back into the package-private
 * methods here. Step data is uploaded one day at a time: queryDailyData picks the newest local day
 * among the last five, then syncPreviousDays walks to older days using queryDate as a cursor and
 * finally starts a sleep sync. The booth button's label doubles as connection state and is read
 * back in onClick.
 */
package com.melvetro.gohealth.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.yc.data.model.DayStepData;
import com.yc.data.model.SleepSummary;
import com.yc.peddemo.common.AppConfig;
import com.yc.peddemo.common.DateKeys;
import com.yc.peddemo.sdk.BleManager;
import com.yc.peddemo.sdk.BleStateCallback;
import com.yc.peddemo.sdk.BluetoothLeService;
import com.yc.peddemo.sdk.BraceletSdk;
import com.yc.peddemo.sdk.CallbackRegistry;
import com.yc.peddemo.sdk.DataQuery;
import com.melvetro.gohealth.DownLoadService;
import com.melvetro.gohealth.HealthApplication;
import com.melvetro.gohealth.HomeFriendsActivity;
import com.melvetro.gohealth.HomeGroupActivity;
import com.melvetro.gohealth.HomeHealthActivity;
import com.melvetro.gohealth.HomeHealthChengActivity;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.adapter.BluetoothDeviceAdapter;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.api.JsonUtils;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.bluetooth.BluetoothReceivers;
import com.melvetro.gohealth.model.HomeInfo;
import com.melvetro.gohealth.model.HomeInfoResp;
import com.melvetro.gohealth.model.SettingAboutResp;
import com.melvetro.gohealth.model.UserInfoResp;
import com.melvetro.gohealth.model2.Metrics;
import com.melvetro.gohealth.model2.Tally;
import com.melvetro.gohealth.utils.DateUtils2;
import com.melvetro.gohealth.utils.ImageLoader;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.NetworkUtils;
import com.melvetro.gohealth.utils.PrefUtils;
import com.melvetro.gohealth.view.CircleImageView;
import com.melvetro.gohealth.view.RoundProgressBar;
import com.melvetro.gohealth.wxapi.WXEntryActivity;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class HomeFragment2 extends BaseFragment implements View.OnClickListener {
    static final String TAG = HomeFragment2.class.getSimpleName();
    TextView nameText, heightText, weightText, addressText, levelText, integralText, 
    			honorText, footCountText, longText, calorieText, allStepText;
    private LinearLayout honorLayout;
    CircleImageView headImage;
    Button goButton, chengButton, friendButton, groupButton, boothButton;
    RoundProgressBar rateProgressBar;
    int progress;// 进度条当前进度
    private SleepSummary periodData;
    /**
     * Created once and then reused and overwritten for every day uploadRecentSleep finds.
     */
    private Metrics sleepInfo;
    /**
     * Cursor holding the date string of the last day whose steps were sent. It is set by
     * queryDailyData, advanced by syncPreviousDays, and reset to null when that walk ends, so
     * syncPreviousDays needs queryDailyData to have run first.
     */
    private String queryDate;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    Dialog deviceDialog;
    ListView deviceListView;
    BluetoothDeviceAdapter deviceAdapter;
    
    private Handler handler;
    /**
     * True between setScanning(true) and a stop, so stopScanning only calls stopScan while a scan
     * is running.
     */
    boolean scanning;
    String deviceAddress;
    ProgressDialog progressDialog;
    private BluetoothReceivers bleReceivers;
    BleManager bleManager;
    private DataQuery healthDataManager;
    BraceletSdk syncManager;
    private CallbackRegistry listenerRegistry;
    BluetoothLeService bleService;
    private BleStateCallback bleCallback;
    ResponseCallback homeInfoCallback;
    AlertDialog.Builder updateDialogBuilder;
    
    int resumeCount = 0;
    /**
     * Holds homepage.txt, the home-info cache; onAttach creates the directory before any read or
     * write.
     */
    String cacheDir = Constants.rootDir + "/AndroidHome/";
    
    /**
     * Request code for the system Bluetooth-enable prompt, matched again in onActivityResult.
     */
    private final int enableBluetoothRequest = 1;
    /**
     * Milliseconds before ResetConnectingTask runs after a scan starts, that is 10 seconds.
     */
    private final long scanTimeout = 10000;
    
    private final int pageSize = 1;

    /**
     * Cleared by queryDailyData; set by syncPreviousDays once the cursor is past three days back,
     * which ends the step walk.
     */
    private boolean syncFinished = false;
    
    /**
     * Cleared whenever a scan starts. If it is still false when the scan is stopped, a saved
     * device with no recorded connection shows as not found.
     */
    boolean deviceMatched = false;
    
    /**
     * Receives messages from BluetoothReceivers and from the step-ratio code, which sends what
     * code 3 with the formatted percentage as its object.
     */
    Handler uiHandler = new HomeFragment2Handler(this);
    boolean connectFailed = false;
    Thread heartbeat;
    
    public HomeFragment2() {
		// Both callbacks exist before onAttach, so initBle can hand bleCallback to BleManager and
		// fetchHomeInfo can pass homeInfoCallback to HttpCaller.
		bleCallback = new ScanResultCallback(this);
		homeInfoCallback = new HomeInfoCallback2(this);
	}
    
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Order matters here: initBle creates bleReceivers and prefs, and registerReceivers and
		// onResume both use them.
		context = getActivity();
		handler = new Handler();
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setCanceledOnTouchOutside(false);
		ensureDir(cacheDir);
		initBle();
		registerReceivers();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated view is kept across view recreation, so views are bound and data loaded
		// only once. Later calls detach it from its old parent, because a View can have only one
		// parent and adding it again would throw IllegalStateException.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.home_fragment_layout, null);
			initViews();
			loadHomeData();
		} else {
			ViewGroup parent = (ViewGroup)rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	/**
	 * Also creates deviceAdapter, so showDeviceDialog relies on onCreateView having run.
	 */
	private void initViews() {
		loadLayout = (LinearLayout) rootView.findViewById(R.id.load_layout);
		nameText = (TextView) rootView.findViewById(R.id.tv_home_name);
		heightText = (TextView) rootView.findViewById(R.id.tv_home_height);
		weightText = (TextView) rootView.findViewById(R.id.tv_home_weight);
		addressText = (TextView) rootView.findViewById(R.id.tv_home_address);
		headImage = (CircleImageView) rootView.findViewById(R.id.img_head);
		honorLayout = (LinearLayout) rootView.findViewById(R.id.btn_home_honor);
		honorLayout.setOnClickListener(this);
		levelText = (TextView) rootView.findViewById(R.id.tv_home_dengji);
		integralText = (TextView) rootView.findViewById(R.id.tv_home_jifen);
		honorText = (TextView) rootView.findViewById(R.id.tv_home_honor);
		goButton = (Button) rootView.findViewById(R.id.btn_home_go);
		goButton.setOnClickListener(this);
		chengButton = (Button) rootView.findViewById(R.id.btn_home_cheng);
		chengButton.setOnClickListener(this);
		friendButton = (Button) rootView.findViewById(R.id.btn_home_friend);
		friendButton.setOnClickListener(this);
		groupButton = (Button) rootView.findViewById(R.id.btn_home_group);
		groupButton.setOnClickListener(this);
		boothButton = (Button) rootView.findViewById(R.id.btn_home_booth);
		boothButton.setOnClickListener(this);
		footCountText = (TextView) rootView.findViewById(R.id.tv_home_footcounts);
		longText = (TextView) rootView.findViewById(R.id.tv_home_long);
		calorieText = (TextView) rootView.findViewById(R.id.tv_home_kaluli);
		rateProgressBar = (RoundProgressBar) rootView.findViewById(R.id.bar_rate);
		allStepText = (TextView) rootView.findViewById(R.id.tv_home_allstep);
		deviceAdapter = new BluetoothDeviceAdapter(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainScreen");
		// The label set here is then overridden below. If the app is ready and Bluetooth is on, it
		// reconnects. Otherwise a recorded failure shows failed, a stored ble_connected flag shows
		// success, and anything else reconnects if the adapter is on.
		updateBoothState();
		boolean wasConnected = prefs.getBoolean("ble_connected", false);
		if (isAppReady()) {
			if (bleManager.isEnabled()) {
				startBleConnect();
			}
		} else if (connectFailed) {
			boothButton.setText("连接失败");
		} else if (wasConnected) {
			boothButton.setText("连接成功");
		} else {
			if (bleManager.isEnabled()) {
				startBleConnect();
			}
		}
		// Cleared after the decision above is made on this resume.
		HealthApplication.ready = false;
	}
	
	/**
	 * Maps BLE support, adapter state and the stored ble_connected flag to a label and background.
	 * onClick compares these exact texts, so any wording change must be made in both places.
	 */
	private void updateBoothState() {
		if (bleManager.isSupported()) {
			if (bleManager.isEnabled()) {
				boothButton.setBackgroundResource(R.drawable.ic_home_booth_select_bg);
				if (!isAppReady()) {
					if (wasBleConnected()) {
						boothButton.setText("连接成功");
					} else {
						boothButton.setText("连接失败");
					}
				} else {
					boothButton.setText("连接失败");
				}
			} else {
				boothButton.setText("打开蓝牙连接");
				boothButton.setBackgroundResource(R.drawable.ic_home_booth_bg);
			}
		} else {
			boothButton.setText("无法使用蓝牙");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The scan is stopped on pause only when the step type preference equals FLAG_ON.
		if (PrefUtils.getInt(context, Constants.keyStepType) == Constants.FLAG_ON) {
			setScanning(false);
		}
		MobclickAgent.onPageEnd("MainScreen");
		resumeCount = 0;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both receivers were registered together in onAttach, so one null check covers the pair.
		if (bleReceivers.getBleReceiver() != null) {
			context.unregisterReceiver(bleReceivers.getBleReceiver());
			context.unregisterReceiver(bleReceivers.getAppReceiver());
		}
        disconnectBle();
        if (heartbeat != null) heartbeat.interrupt();
	}
	
	/**
	 * Disconnects and then unbinds the shared manager; does nothing if initBle never ran.
	 */
	public void disconnectBle() {
		if (bleManager != null) {
			bleManager.disconnect();
			bleManager.unbind();
			Log.e(TAG, "Fragment结束 连接断开");
		}
	}
	
	public boolean isAppReady() {
		return HealthApplication.isReady();
	}
	
	public void initBle() {
		syncManager = new BraceletSdk(context);
		// bleReceivers gets uiHandler and syncManager so broadcast and SDK events can reach this
		// fragment's UI and the sync calls.
		bleReceivers = new BluetoothReceivers(uiHandler, syncManager);
		healthDataManager = new DataQuery(context);
		bleManager = BleManager.getInstance(context);
		bleManager.setCallback(bleCallback);
		listenerRegistry = CallbackRegistry.getInstance(context);
		// The data and status callbacks are registered with the CallbackRegistry instance; this
		// code never removes them.
		listenerRegistry.register(bleReceivers.getDataCallback());
		listenerRegistry.register(bleReceivers.getStatusCallback());
		prefs = context.getSharedPreferences(AppConfig.PREFS_NAME, Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}
	
	/**
	 * One receiver listens for the BLE action and the other for the app broadcast action;
	 * onDestroy unregisters both.
	 */
	private void registerReceivers() {
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction(AppConfig.ACTION_BLE);
		context.registerReceiver(bleReceivers.getBleReceiver(), filter1);
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction(Constants.broadcastAction);
		context.registerReceiver(bleReceivers.getAppReceiver(), filter2);
	}
	
	final void uploadRecentSleep() {
		// dayOffset runs 0, -1, -2, -3. Each pass queries the window from the day key at offset-1
		// to the one at offset. For example, offset 0 covers yesterday's key to today's key and is
		// labelled with today's date. Days with no summary are skipped, and each found day is
		// posted separately.
		for (int dayOffset = 0; dayOffset > -4; dayOffset--) {
			String beginTime = DateKeys.getDayKey(dayOffset-1);
			String endTime = DateKeys.getDayKey(dayOffset);
			periodData = healthDataManager.querySleep(beginTime, endTime);
			if (periodData != null) {
				if (sleepInfo == null) {
					sleepInfo = new Metrics();
				}
				sleepInfo.setDate(DateUtils2.getDate(dayOffset));
				sleepInfo.setSleep(periodData.getTotalSleep());
				sleepInfo.setDeep(periodData.getDeepSleep());
				sleepInfo.setLight(periodData.getLightSleep());
				sleepInfo.setAwake(periodData.getAwakeTime());
				// sendSleepData reads every field into its parameter map before returning, so
				// reusing sleepInfo on the next pass does not alter this upload.
				sendSleepData(sleepInfo);
			}
		}
	}
	
	/**
	 * Online, it fetches home info and checks the app version. Offline, it hides the loading
	 * layout and shows the cached response if one can be read.
	 */
	private void loadHomeData() {
		if (NetworkUtils.isAvailable(context)) {
			fetchHomeInfo();
			checkAppVersion();
		} else {
			loadLayout.setVisibility(View.GONE);
			HomeInfoResp resp = loadCachedHomeInfo();
			if (resp != null) {
				showHomeInfo(resp);
			}
		}
	}
	
	private void fetchHomeInfo() {
		// Errors in building or issuing the request are printed and swallowed, which leaves the
		// views as they were.
		try {
			HttpCaller caller = new HttpCaller(context);
			String url = Constants.indexUrl + "userId=" + PrefUtils.getString(context, Constants.keyUid) + "&tokenId=" + PrefUtils.getString(context, Constants.keyToken);
			LogUtils.debug(TAG, "The Get Url: " + Constants.indexUrl);
			caller.httpGet(url, null, HomeInfoResp.class, homeInfoCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores height, sex and age from the server result in preferences.
	 */
	void saveUserInfo(HomeInfoResp resp) {
		PrefUtils.put(context, Constants.keyHeight, resp.getResult().getUserHeight());
		PrefUtils.put(context, Constants.keySex, resp.getResult().getSex());
		PrefUtils.put(context, Constants.keyAge, resp.getResult().getAge());
	}
	
	void showHomeInfo(HomeInfoResp resp) {
		nameText.setText(resp.getResult().getUsername());
		heightText.setText("身高:" + resp.getResult().getUserHeight());
		weightText.setText("体重:" + resp.getResult().getUserWeight());
		String headImageURL = Constants.baseUrl + resp.getResult().getUserIcon();
		ImageLoader.load(context, headImageURL, headImage);
		levelText.setText(resp.getResult().getRank() + "\n等级");
		integralText.setText(resp.getResult().getiIntegral() + "\n积分");
		honorText.setText(resp.getResult().getHonor());
		// A null step, mileage or heat value is shown as 0.
		if (resp.getResult().getStepSize() == null)
			footCountText.setText("0" + "\n今日步数");
		else
			footCountText.setText(resp.getResult().getStepSize() + "\n今日步数");
		if (resp.getResult().getMileage() == null)
			longText.setText("0" + "\n今日里程(公里)");
		else
			longText.setText(resp.getResult().getMileage() + "\n今日里程(公里)");
		if (resp.getResult().getHeat() == null)
			calorieText.setText("0" + "\n燃烧热量(大卡)");
		else
			calorieText.setText(resp.getResult().getHeat() + "\n燃烧热量(大卡)");
		allStepText.setText("目标步数:" + resp.getResult().getAimStepSize());
		
		// The ratio is steps divided by the aim step size, formatted as a percentage with no
		// fraction digits. For example, 4500 / 10000 = 0.45 becomes "45%". parseInt throws
		// NumberFormatException on a non-numeric aim. With a zero aim, double division yields
		// Infinity, or NaN when the steps are also 0.
		double currentStep = 0;
		if (resp.getResult().getStepSize() == null) {
			currentStep = 0;
		} else {
			currentStep = Integer.parseInt(resp.getResult().getStepSize());
		}
		double allStep = Integer.parseInt(resp.getResult().getAimStepSize());
		NumberFormat nFormat = NumberFormat.getPercentInstance();
		nFormat.setMinimumFractionDigits(0);
		uiHandler.obtainMessage(3, 0, 0, nFormat.format((currentStep / allStep))).sendToTarget();
	}
	
	/**
	 * Overwrites the server figures with the wristband's local record for today, and returns early
	 * when there is none. The step goal and the step-size check come from the cached server
	 * response, so the ratio is only redrawn when that cache can be read.
	 */
	final void refreshTodayData() {
		DayStepData todayStepData = getTodayStepData();
		if (todayStepData == null) return;
		System.out.println("今日步数：" + todayStepData.getSteps() + "卡里路 " + todayStepData.getCalories());
		footCountText.setText(todayStepData.getSteps() + "\n今日步数");
		longText.setText(todayStepData.getDistance() + "\n今日里程(公里)");
		calorieText.setText(todayStepData.getCalories() + "\n燃烧热量(大卡)");
		HomeInfoResp resp = loadCachedHomeInfo();
		if (resp != null) {
			HomeInfo info = resp.getResult();
			allStepText.setText("目标步数:" + info.getAimStepSize());
			double currentStep = 0;
			if (info.getStepSize() == null) {
				currentStep = 0;
			} else {
				currentStep = todayStepData.getSteps();
			}
			double allStep = Integer.parseInt(info.getAimStepSize());
			NumberFormat nFormat = NumberFormat.getPercentInstance();
			nFormat.setMinimumFractionDigits(0);
			uiHandler.obtainMessage(3, 0, 0, nFormat.format((currentStep / allStep))).sendToTarget();
		}
	}
	
	/**
	 * Serialises the whole response to JSON in homepage.txt. A write failure is only logged, so a
	 * later read may return an older copy or nothing.
	 */
	void cacheHomeInfo(HomeInfoResp resp) {
		String text = JsonUtils.toJson(resp);
		String filePath = cacheDir + "homepage.txt";
		try {
			writeText(filePath, text);
			LogUtils.debug(TAG, "Cache data to a file successfully");
		} catch (IOException e) {
			LogUtils.error(TAG, "Cache data to a file failed, error: " + e.toString());
		}
	}
	
	/**
	 * Returns null when reading fails or the file is empty; callers then skip drawing.
	 */
	private HomeInfoResp loadCachedHomeInfo() {
		String text = null;
		try {
			text = readText(cacheDir + "homepage.txt");
			LogUtils.debug(TAG, "Reads the homepage.txt file is successfully");
		} catch (IOException e) {
			LogUtils.error(TAG, "Failed to read the homepage.txt file, error: " + e.toString());
		}
		HomeInfoResp resp = null;
		if (!TextUtils.isEmpty(text)) {
			resp = (HomeInfoResp) JsonUtils.fromJson(text, HomeInfoResp.class);
		}
		return resp;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_home_honor:
			Intent honorIntent=new Intent(context, WXEntryActivity.class);
			startActivity(honorIntent);
			break;
		case R.id.btn_home_go:
			Intent goIntent=new Intent(context, HomeHealthActivity.class);
			startActivity(goIntent);
			break;
		case R.id.btn_home_cheng:
			Intent chengIntent=new Intent(context, HomeHealthChengActivity.class);
			startActivity(chengIntent);
			break;
		case R.id.btn_home_friend:
			Intent friendIntent=new Intent(context, HomeFriendsActivity.class);
			startActivity(friendIntent);
			break;
		case R.id.btn_home_group:
			Intent groupIntent=new Intent(context, HomeGroupActivity.class);
			startActivity(groupIntent);
			break;
		case R.id.btn_home_booth:
			// The booth button does nothing when the step type preference is FLAG_OFF.
			if (PrefUtils.getInt(context, Constants.keyStepType) != Constants.FLAG_OFF) {
				// The button label drives the action. The "open Bluetooth" label launches the
				// system enable prompt, whose result arrives in onActivityResult. The failed,
				// not-found and cancelled labels retry the connection. Any other label, such as
				// connecting or success, is ignored.
				if (boothButton.getText().toString().equals("打开蓝牙连接")) {
					if (bleManager != null) {
						if (!bleManager.isEnabled()) {
							Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					        startActivityForResult(enableBluetoothIntent, enableBluetoothRequest);
						}
					}
				} else if (boothButton.getText().toString().equals("连接失败")) {
					startBleConnect();
				} else if (boothButton.getText().toString().equals("未找到设备")) {
					startBleConnect();
				} else if (boothButton.getText().toString().equals("连接取消")) {
					startBleConnect();
				}
			}
			break;
		}
	}
	
	/**
	 * BLE APIs first appear in API 18 (JELLY_BEAN_MR2), so older devices only get a toast.
	 */
	private void startBleConnect() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			ToastUtils.show(context, "本设备只支持Android4.3及其以上版本");
		} else {
			boothButton.setText("正在连接...");
			// The scan starts with its timeout in both branches. Only when no device address is
			// saved does the user also get the picker dialog.
			setScanning(true);
			if (getSavedDeviceAddress() == null) {
				System.out.println("getmDeviceAddress为空 此处应有弹框");
				showDeviceDialog();
			} else {
				System.out.println("getmDeviceAddress " + "不为空" + getSavedDeviceAddress());
			}
		}
	}
	
	/**
	 * Looks up the local record keyed by today's date string.
	 */
	private DayStepData getTodayStepData() {
		return healthDataManager.queryDaySteps(DateUtils2.getDate(0));
	}
	
	/**
	 * Recreates the dialog if it was cleared, then shows it with the fetching message.
	 */
	final void showProgress() {
		if (this.progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage("获取中...");
		progressDialog.show();
	}
	
	final void queryDailyData() {
		DayStepData todayStepData = getTodayStepData();
		if (todayStepData != null) {
			LogUtils.info(TAG, "查询今天的数据 ： " + todayStepData.getSteps() + " " + todayStepData.getCalories() + " " + todayStepData.getDistance() + " " + todayStepData.getDuration() + " " + todayStepData.getDate());
		}
		
		// Tries today first, then 1, 2, 3 and 4 days back, stopping at the first day with local
		// data. queryDate ends on the day chosen. For example, if today and yesterday are empty
		// but two days back has data, queryDate is getDate(-2) and that day is uploaded. If all
		// five are empty, a toast is shown and queryDate is left at getDate(-4).
		queryDate = DateUtils2.getDate(0);
		syncFinished = false;
		DayStepData sourceData = todayStepData;
		if (sourceData == null) {
			sourceData = healthDataManager.queryDaySteps(DateUtils2.getDate(-1));
			queryDate = DateUtils2.getDate(-1);
			if (sourceData != null) {
				LogUtils.info(TAG, "查询昨天的数据 ： " + sourceData.getSteps() + " " + sourceData.getCalories() + " " + sourceData.getDistance() + " " + sourceData.getDuration() + " " + sourceData.getDate());
			}
		}
		if (sourceData == null) {
			sourceData = healthDataManager.queryDaySteps(DateUtils2.getDate(-2));
			queryDate = DateUtils2.getDate(-2);
			if (sourceData != null) {
				LogUtils.info(TAG, "查询前天的数据 ： " + sourceData.getSteps() + " " + sourceData.getCalories() + " " + sourceData.getDistance() + " " + sourceData.getDuration() + " " + sourceData.getDate());
			}
		}
		if (sourceData == null) {
			sourceData = healthDataManager.queryDaySteps(DateUtils2.getDate(-3));
			queryDate = DateUtils2.getDate(-3);
			if (sourceData != null) {
				LogUtils.info(TAG, "查询大前天的数据 ： " + sourceData.getSteps() + " " + sourceData.getCalories() + " " + sourceData.getDistance() + " " + sourceData.getDuration() + " " + sourceData.getDate());
			}
		}
		if (sourceData == null) {
			sourceData = healthDataManager.queryDaySteps(DateUtils2.getDate(-4));
			queryDate = DateUtils2.getDate(-4);
			if (sourceData != null) {
				LogUtils.info(TAG, "查询大大前天的数据 ： " + sourceData.getSteps() + " " + sourceData.getCalories() + " " + sourceData.getDistance() + " " + sourceData.getDuration() + " " + sourceData.getDate());
			}
		}
		if (sourceData != null) {
			sendDayStepData(sourceData);
		} else {
			Toast.makeText(context, "您最近几天都没有数据哦", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Distance is multiplied by 1000 and truncated to int, so 3.4567 becomes 3456. Calories are
	 * also multiplied by 1000.
	 */
	private void sendDayStepData(DayStepData dayStepData) {
		Tally stepInfo = new Tally();
		String date = formatDate(dayStepData.getDate());
		stepInfo.setDate(date);
		stepInfo.setSteps(dayStepData.getSteps());
		stepInfo.setDistance((int) (dayStepData.getDistance() * 1000));
		stepInfo.setCalories(dayStepData.getCalories() * 1000);
		sendStepData(stepInfo);
	}
	
	/**
	 * Moves the cursor from queryDate to the next older day that has data, never past getDate(-4).
	 * For example, from getDate(-1), with day -2 empty and day -3 holding data, it uploads day -3
	 * and sets queryDate to getDate(-3). Starting from getDate(-4), or from any date not matched
	 * here, it marks the sync finished.
	 */
	final void syncPreviousDays() {
		DayStepData sourceData = null;
		if (queryDate.equals(DateUtils2.getDate(0))) {
			sourceData = healthDataManager.queryDaySteps(DateUtils2.getDate(-1));
			queryDate = DateUtils2.getDate(-1);
			if (sourceData == null) {
				sourceData = healthDataManager.queryDaySteps(DateUtils2.getDate(-2));
				queryDate = DateUtils2.getDate(-2);
			}
			if (sourceData == null) {
				sourceData = healthDataManager.queryDaySteps(DateUtils2.getDate(-3));
				queryDate = DateUtils2.getDate(-3);
			}
			if (sourceData == null) {
				sourceData = healthDataManager.queryDaySteps(DateUtils2.getDate(-4));
				queryDate = DateUtils2.getDate(-4);
			}
		} else if (queryDate.equals(DateUtils2.getDate(-1))) {
			sourceData = healthDataManager.queryDaySteps(DateUtils2.getDate(-2));
			queryDate = DateUtils2.getDate(-2);
			if (sourceData == null) {
				sourceData = healthDataManager.queryDaySteps(DateUtils2.getDate(-3));
				queryDate = DateUtils2.getDate(-3);
			}
			if (sourceData == null) {
				sourceData = healthDataManager.queryDaySteps(DateUtils2.getDate(-4));
				queryDate = DateUtils2.getDate(-4);
			}
		} else if (queryDate.equals(DateUtils2.getDate(-2))) {
			sourceData = healthDataManager.queryDaySteps(DateUtils2.getDate(-3));
			queryDate = DateUtils2.getDate(-3);
			if (sourceData == null) {
				sourceData = healthDataManager.queryDaySteps(DateUtils2.getDate(-4));
				queryDate = DateUtils2.getDate(-4);
			}
		} else if (queryDate.equals(DateUtils2.getDate(-3))) {
			sourceData = healthDataManager.queryDaySteps(DateUtils2.getDate(-4));
			queryDate = DateUtils2.getDate(-4);
		} else {
			syncFinished = true;
		}
		// When nothing older is found or the walk is finished, it clears the cursor, asks the SDK
		// for sleep data and dismisses the progress dialog.
		if (sourceData == null || syncFinished) {
			queryDate = null;
			syncManager.syncSleepData();
			System.out.println("同步睡眠数据");
			ToastUtils.dismiss(progressDialog);
		} else {
			sendDayStepData(sourceData);
		}
	}
	
	/**
	 * Reads the ble_connected flag from the SDK preference file loaded in initBle.
	 */
	public boolean wasBleConnected() {
		return prefs.getBoolean("ble_connected", false);
	}
	
	/**
	 * Treats an empty value and the literal text "null" both as having no saved device.
	 */
	public String getSavedDeviceAddress() {
		String address = PrefUtils.getBleAddress(context);
		if (TextUtils.isEmpty(address) || address.equals("null")) {
			return null;
		}
		return address;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case enableBluetoothRequest:
			// Only updates the label and background; the request was issued from the booth button.
			if (resultCode == Activity.RESULT_OK) {
				Toast.makeText(context, "打开蓝牙设备成功", Toast.LENGTH_SHORT).show();
				boothButton.setText("正在连接....");
				boothButton.setBackgroundResource(R.drawable.ic_home_booth_select_bg);
				System.out.println("蓝牙打开");
			} else {
				Toast.makeText(context, "开启蓝牙设备失败", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	private void setScanning(boolean scanning) {
		// Each start posts its own delayed ResetConnectingTask on handler, 10 s out.
		if (scanning) {
			deviceMatched = false;
			handler.postDelayed(new ResetConnectingTask(this), scanTimeout);
			this.scanning = true;
			bleManager.startScan();
		} else {
			// On stop, a saved but unconnected device with no match during the scan is labelled
			// not found. A match flag that was set is consumed here instead.
			this.scanning = false;
			bleManager.stopScan();
			if (getSavedDeviceAddress() != null) {
				if (!wasBleConnected()) {
					if (!deviceMatched) {
						boothButton.setText("未找到设备");
					} else {
						deviceMatched = false;
					}
				}
			}
		}
	}
	
	/**
	 * Builds a new dialog on each call, reusing the shared deviceAdapter. Touching outside does
	 * not dismiss it, so it closes only through a list item or the cancel button, both handled by
	 * helper listeners holding this fragment.
	 */
	private void showDeviceDialog() {
		deviceDialog = new Dialog(getActivity(), R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.bluetooth_dialog_layout, null);
		deviceListView = (ListView) view.findViewById(R.id.bluetooth_listview);
		deviceListView.setAdapter(deviceAdapter);
		deviceListView.setOnItemClickListener(new DeviceListItemClickListener(this));
		Button cancelButton = (Button) view.findViewById(R.id.btn_perinfo_dialog_cancle);
		cancelButton.setOnClickListener(new CancelConnectClickListener(this));
		deviceDialog.setContentView(view);
		deviceDialog.setCanceledOnTouchOutside(false);
		deviceDialog.show();
	}
	
	void connectToAddress(String address) {
		// Stops scanning before connecting. The service callback is set before connect so
		// connection events go to bleReceivers.
		stopScanning();
		bleService = bleManager.getBluetoothLeService();
		bleService.setCallback(bleReceivers.getServiceCallback());
		bleManager.connect(address);
	}
	
	/**
	 * A null device is ignored. The band name is stored only when none is saved yet, while the MAC
	 * is always overwritten, so later connects reuse the newest address.
	 */
	public void connectToDevice(BluetoothDevice device) {
		if (device != null) {
			progressDialog.setMessage("连接中...");
			progressDialog.show();
			deviceAddress = device.getAddress();
			String bandName = PrefUtils.getString(context, Constants.keyBandName);
			if (bandName == null) {
				PrefUtils.put(context, Constants.keyBandName, device.getName());
			}
			PrefUtils.put(context, Constants.keyBluetoothMac, deviceAddress);
			bleService = bleManager.getBluetoothLeService();
			bleService.setCallback(bleReceivers.getServiceCallback());
			bleManager.connect(deviceAddress);
			stopScanning();
		}
	}
	
	/**
	 * Unlike setScanning(false), this leaves the button label untouched.
	 */
	public void stopScanning() {
		if (scanning) {
			bleManager.stopScan();
			scanning = false;
		}
	}
	
	private void sendStepData(final Tally stepInfo) {
		final String date = stepInfo.getDate();
		HttpCaller caller = new HttpCaller(context);
		String url = Constants.uploadWristDataUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", PrefUtils.getString(context, Constants.keyUid));
		params.put("tokenId", PrefUtils.getString(context, Constants.keyToken));
		params.put("steps", stepInfo.getSteps());
		params.put("distance", stepInfo.getDistance());
		params.put("calories", stepInfo.getCalories());
		// goalrate is always sent as 0. The formatted date goes to the upload callback so it knows
		// which day finished.
		params.put("goalrate", 0);
		params.put("blueuploaddate", date);
		LogUtils.debug(TAG, "上传的数据 》》》》》》》》》》》》  " + stepInfo.getDate() + "  " + stepInfo.getSteps() + " " + stepInfo.getDistance() + " " + stepInfo.getCalories());
		LogUtils.debug(TAG, "The SendBleData Url: " + url);
		caller.httpPost(url, params, UserInfoResp.class, new UploadDataCallback(this, date));
	}
	
	private void sendSleepData(final Metrics sleepInfo) {
		final String date = sleepInfo.getDate();
		final String[] dateParts = new String[3];
		StringBuilder sb = new StringBuilder("");
		// An 8-character date is split at positions 4 and 6 and joined with dashes to give
		// yyyy-MM-dd. Any other length is replaced by today's date in that format.
		if (date.length() == 8) {
			try {
				dateParts[0] = date.substring(0, 4);
				dateParts[1] = date.substring(4, 6);
				dateParts[2] = date.substring(6);
			} catch (Exception e) {
				e.printStackTrace();
			}
			sb.append(dateParts[0] + "-" + dateParts[1] + "-" + dateParts[2]);
		} else {
			try {
				Date dateNow = new Date(); // otherwise fall back to today's date
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				sb.append(simpleDateFormat.format(dateNow));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		HttpCaller caller = new HttpCaller(context);
		String url = Constants.uploadSleepDataUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", PrefUtils.getString(context, Constants.keyUid));
		params.put("tokenId", PrefUtils.getString(context, Constants.keyToken));
		params.put("sleep", sleepInfo.getSleep());
		params.put("deep", sleepInfo.getDeep());
		params.put("light", sleepInfo.getLight());
		params.put("awake", sleepInfo.getAwake());
		params.put("blueuploaddate", sb.toString());
		LogUtils.debug(TAG, "上传的   睡眠  数据 》》》》》》》》》》》》  " + sleepInfo.getDate() + "  " + sleepInfo.getSleep() + " " + sleepInfo.getDeep() + " " + sleepInfo.getLight() + " " + sleepInfo.getAwake());
		LogUtils.debug(TAG, "The SendBleData Url: " + url);
		caller.httpPost(url, params, UserInfoResp.class, new UploadSleepCallback(this));
	}
	
	/**
	 * Runs only while the keyUpdate preference is unset, and writes "no" right after issuing the
	 * request. The check therefore happens at most once while that value stays, whatever the
	 * response.
	 */
	private void checkAppVersion() {
		if (PrefUtils.getString(context, Constants.keyUpdate) != null)
			return;
		try {
			HttpCaller caller = new HttpCaller(context);
			String getUrl = Constants.baseUrl + "/service/rest/app/aboutus/version";
			LogUtils.debug(TAG, "The Url: " + getUrl);
			caller.httpGet(getUrl, null, SettingAboutResp.class, new VersionCheckCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		PrefUtils.put(context, Constants.keyUpdate, "no");
	}
	
	final void showUpdateDialog() {
		// Confirm and cancel are handled by helper listener classes that hold this fragment.
		updateDialogBuilder = new AlertDialog.Builder(context);
		updateDialogBuilder.setMessage("发现新版本，要更新吗？");
		updateDialogBuilder.setPositiveButton("确认", new HomeFragment2PositiveListener(this));
		updateDialogBuilder.setNegativeButton("取消", new HomeFragment2NegativeListener(this));
		updateDialogBuilder.show();
	}
	
	/**
	 * Starts DownLoadService with a plain intent and no extras.
	 */
	public void startDownloadService() {
		Intent intent = new Intent(context, DownLoadService.class);
		context.startService(intent);
	}
}
