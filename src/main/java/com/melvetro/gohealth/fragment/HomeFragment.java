/*
 * Runs the app's home screen: it shows the user's profile, rank, points and today's steps,
 * distance and calories, and drives the step sync for one of two step sources picked by the
 * keyStepType preference. Profile data comes from a GET request when online and is cached as a
 * JSON file, which is read back when offline. In phone mode, sensor events arrive through an RxBus
 * subscription. In bracelet mode, BleManager scans and connects, the BLE_CONNECTED preference
 * holds the last known link state, and the booth button's label decides what a tap does. Step
 * upload starts at queryRecentSteps and moves back one day per syncNextDay call until sleep sync
 * begins; onAttach must run first because it creates the managers, preferences and receivers that
 * the other methods use.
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
import com.melvetro.gohealth.garsavio.SensorEvent2;
import com.melvetro.gohealth.model.HomeInfo;
import com.melvetro.gohealth.model.HomeInfoResp;
import com.melvetro.gohealth.model.SettingAboutResp;
import com.melvetro.gohealth.model.UserInfoResp;
import com.melvetro.gohealth.model2.Metrics;
import com.melvetro.gohealth.model2.Tally;
import com.melvetro.gohealth.service.HealthRepository;
import com.melvetro.gohealth.utils.DateUtils2;
import com.melvetro.gohealth.utils.ImageLoader;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.NetworkUtils;
import com.melvetro.gohealth.utils.PrefUtils;
import com.melvetro.gohealth.utils.RxBus;
import com.melvetro.gohealth.view.CircleImageView;
import com.melvetro.gohealth.view.RoundProgressBar;
import com.melvetro.gohealth.wxapi.WXEntryActivity;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("HandlerLeak")
public class HomeFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * Tag used for every log line written by this fragment.
	 */
	static final String TAG = HomeFragment.class.getSimpleName();
	
	ListView deviceListView;

	private LinearLayout honorLayout;
	
	TextView nameText, heightText, weightText, addressText;
	CircleImageView headImage;
	
	TextView rankText, integralText, honorText;
	Button goButton, chengButton;
	Button friendButton, groupButton;
	
	Button boothButton;
	TextView footStepsText;//今日步数
	TextView mileageText;// 今日里程(公里) mileage 是里程的意思
	TextView calorieText;//大卡 燃烧热量
	TextView aimStepText;//目标步数	
	RoundProgressBar rateBar;
	/**
	 * Not read by any method shown; the progress text is sent to the handler as message 3 instead.
	 */
	int progress;// 进度条当前进度
	
	private SleepSummary sleepSummary;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private Metrics metrics;
	
	/**
	 * Folder that holds the cached home page JSON; onAttach creates it before any read or write.
	 */
	String cacheDir = Constants.rootDir + "/AndroidHome/";
	
	/**
	 * Request code that links the Bluetooth enable request in onClick to its result in
	 * onActivityResult.
	 */
	private final int requestEnableCode = 1;	
	/**
	 * Delay before the scan timeout runnable runs: 10000 ms, or 10 seconds after each scan start.
	 */
	private final long scanTimeoutMs = 10000;	
	private final int retryCount = 1;
	/**
	 * Set by syncNextDay once no older day is left to upload, and cleared each time
	 * queryRecentSteps starts a new pass.
	 */
	private boolean syncDone = false;
	/**
	 * True while a scan started by setScanning is running; stopScan checks it so
	 * BleManager.stopScan runs only once per scan.
	 */
	boolean scanning;
	/**
	 * Cleared at each scan start; setScanning(false) reads it to decide whether to show the
	 * "未找到设备" label.
	 */
	boolean deviceMatched = false;
	
	private BluetoothReceivers receivers;
	
	AlertDialog.Builder dialogBuilder;
	Dialog dialog;
	ProgressDialog progressDialog;

	/**
	 * Address of the device the user last picked in the dialog, also saved under keyBluetoothMac.
	 */
	String deviceAddress;
	double defaultGoal = 10000;
	int stepCount = 0;
	/**
	 * Date of the day uploaded most recently; syncNextDay uses it to know which older day to try
	 * next, and it is null once sleep sync starts.
	 */
	private String queryDate;//同步数据时间
	
	BleManager bleManager;
	BraceletSdk braceletSdk;
	BluetoothLeService bluetoothService;
	BluetoothDeviceAdapter deviceAdapter;
	private CallbackRegistry callbackRegistry;

	/**
	 * Reset to zero on every pause.
	 */
	int pauseCount = 0;
	int pendingCount = 0;
	//Updated flag: if nickname changed, set flag = true
	boolean needsRefresh = false;
	
	/**
	 * Holds the watch sync requests from syncWatch so that onDestroy can cancel any that are still
	 * running.
	 */
	private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
	/**
	 * Single sensor event subscription, replaced on each phone mode resume.
	 */
	private rx.Subscription subscription;
	
	private HealthRepository repository = new HealthRepository();
	
	/**
	 * Plain main thread handler created in onAttach, used only to post the scan timeout.
	 */
	private Handler mainHandler;
	/**
	 * Created when the fragment is constructed, so it already exists when initManagers gives it to
	 * BluetoothReceivers in onAttach.
	 */
	Handler handler = new HomeHandler(this);
	/**
	 * Posted by onResume one second after a phone mode resume, unless needsRefresh is set.
	 */
	public static final int MESSAGE_NOTIFY = 257;
	/**
	 * Shared preferences key for the stored link state; isBleConnected reads it with a default of
	 * false.
	 */
	public static final String BLE_CONNECTED = "ble_connected";
	
	/**
	 * When true, a bracelet mode resume shows "连接失败" and does not try to connect.
	 */
	boolean connectFailed = false;
	Thread heartbeat;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = getActivity();
		mainHandler = new Handler();
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setCanceledOnTouchOutside(false);
		ensureDir(cacheDir);
		initManagers();
		registerReceivers();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.home_fragment_layout, null);
		    initViews();// 初始化控件ID
		    loadHomeInfo();// 加载用户首页信息
	    } else {
			ViewGroup viewGroup = (ViewGroup) rootView.getParent();
			if (viewGroup != null) {
				viewGroup.removeView(rootView);
			}
		}
		return rootView;
	}

	private void initViews() {
		loadLayout = (LinearLayout) rootView.findViewById(R.id.load_layout);
		// 昵称
		nameText = (TextView)rootView.findViewById(R.id.tv_home_name);
		// 身高
		heightText = (TextView)rootView.findViewById(R.id.tv_home_height);
		// 体重
		weightText = (TextView)rootView.findViewById(R.id.tv_home_weight);
		// 地址
		addressText = (TextView)rootView.findViewById(R.id.tv_home_address);
		// 头像
		headImage = (CircleImageView)rootView.findViewById(R.id.img_head);

		honorLayout = (LinearLayout)rootView.findViewById(R.id.btn_home_honor);
		honorLayout.setOnClickListener(this);
		// 等级
		rankText = (TextView)rootView.findViewById(R.id.tv_home_dengji);
		//积分
		integralText = (TextView)rootView.findViewById(R.id.tv_home_jifen);
		//荣誉
		honorText = (TextView)rootView.findViewById(R.id.tv_home_honor);
		// 走起按钮 跳转到HomeHealthActivity
		goButton = (Button)rootView.findViewById(R.id.btn_home_go);
		goButton.setOnClickListener(this);
		//程按钮 跳转到HomeHealthChengActivity
		chengButton = (Button)rootView.findViewById(R.id.btn_home_cheng);
		chengButton.setOnClickListener(this);
		// 点击 好友页面 screen跳转到HomeFriendsActivity 
		friendButton = (Button)rootView.findViewById(R.id.btn_home_friend);
		friendButton.setOnClickListener(this);
		// 点击 群组页面 screen跳转到HomeGroupActivity 
		groupButton = (Button)rootView.findViewById(R.id.btn_home_group);
		groupButton.setOnClickListener(this);
		// 手环按钮
		boothButton = (Button)rootView.findViewById(R.id.btn_home_booth);
		boothButton.setOnClickListener(this);
		// 步数
		footStepsText = (TextView)rootView.findViewById(R.id.tv_home_footcounts);
		// mileage 是里程的意思
		mileageText = (TextView)rootView.findViewById(R.id.tv_home_long);
		//大卡	
		calorieText = (TextView)rootView.findViewById(R.id.tv_home_kaluli);
		rateBar = (RoundProgressBar)rootView.findViewById(R.id.bar_rate);
		//目标步数
		aimStepText = (TextView)rootView.findViewById(R.id.tv_home_allstep);
		// The adapter is created with the views and later given to the device list in
		// showDeviceDialog.
		deviceAdapter = new BluetoothDeviceAdapter(context);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainScreen");// 友盟统计
		updateBoothButton();
		if (PrefUtils.getInt(context, Constants.keyStepType) == Constants.FLAG_OFF) {
			initSensorSubscription();
			// Only the message is skipped when needsRefresh is set; the subscription above is
			// still made.
			if (!needsRefresh)
			handler.sendEmptyMessageDelayed(MESSAGE_NOTIFY, 1000);
		} else {
			//蓝牙连接的结果的标志
			boolean connectResult = prefs.getBoolean(BLE_CONNECTED, false);
			if (!isAppReady()) {
				if (connectFailed) { boothButton.setText("连接失败"); }
				//连接成功
				else if (connectResult) { boothButton.setText("连接成功"); }
				else if (bleManager.isEnabled()) {
					startBleConnect(); 
				}
			} else {
				if (bleManager.isEnabled()) startBleConnect();
			}
			HealthApplication.ready = false;
		}
	}
	
	/**
	 * Sets the booth label and background from the step mode and the adapter state. The label text
	 * matters beyond display, because onClick chooses its action by comparing this exact text.
	 */
	private void updateBoothButton() {
		// Set button text.
		int type = PrefUtils.getInt(context, Constants.keyStepType);
		if (type == Constants.FLAG_OFF) {
			boothButton.setText("手机计步");
			boothButton.setBackgroundResource(R.drawable.ic_home_booth_select_bg);
		} else if (type == Constants.FLAG_ON) {
			if(bleManager.isSupported()){//bluetooth is exist
				if(!bleManager.isEnabled()){//bluetooth is not open
					boothButton.setText("打开蓝牙连接");
					boothButton.setBackgroundResource(R.drawable.ic_home_booth_bg);//有蓝牙没打开的状态
				} else {//bluetooth is open
					boothButton.setBackgroundResource(R.drawable.ic_home_booth_select_bg);
					// This reads the BLE_CONNECTED preference, not a live link check; in the ready
					// state the label is always "连接失败".
					if (!isAppReady()) {
						if(isBleConnected())
						    boothButton.setText("连接成功");
						else
							boothButton.setText("连接失败");
					} else {
						boothButton.setText("连接失败");
					}
				}
			} else {
				boothButton.setText("无法使用蓝牙");
			}
		}
	}

	@Override
	public void onPause() {
		// Stopping the scan here goes through setScanning(false), which can change the label to
		// "未找到设备" when a saved device is not connected.
		super.onPause();
		int type = PrefUtils.getInt(context, Constants.keyStepType);
		if(type == Constants.FLAG_ON) {
			setScanning(false);
		}
		MobclickAgent.onPageEnd("MainScreen");
		pauseCount = 0;
	}

	@Override
	public void onDestroy() {
		// Both receivers were registered together in registerReceivers, so both are unregistered
		// when the BLE receiver exists.
		super.onDestroy();
		needsRefresh = false;
		if (receivers.getBleReceiver() != null) {
			//注销广播接受者
			context.unregisterReceiver(receivers.getBleReceiver());
			context.unregisterReceiver(receivers.getAppReceiver());
		}
		releaseBle();
		// Interrupts the heartbeat thread if one was started; the BLE link is closed just above
		// and the Rx subscriptions are cancelled just below.
		if (heartbeat != null) heartbeat.interrupt();
		if ((subscription != null) && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
		if ((subscriptions != null) && subscriptions.hasSubscriptions()) {
			subscriptions.unsubscribe();
		}
	}
	
	/**
     * Release BluetoothAdapter resources.
     */
    public void releaseBle() {
		if (bleManager != null) {
			bleManager.disconnect();
			bleManager.close();
			Log.e(TAG, "Fragment结束 连接断开");
		}
	}

	public boolean isAppReady() {
		return HealthApplication.isReady();
	}
	
	/**
	 * Builds the SDK, the receivers fed by the fragment's handler, the data query and the BLE
	 * singletons. bleCallback is a field initializer, so it is already set here even though it is
	 * declared at the end of the class.
	 */
	public void initManagers() {
		braceletSdk = new BraceletSdk(context);
		receivers = new BluetoothReceivers(handler, braceletSdk);//蓝牙接收器
		dataQuery = new DataQuery(context);
		bleManager = BleManager.getInstance(context);
		bleManager.setCallback(bleCallback);//设置蓝牙的状态的 回调
		callbackRegistry = CallbackRegistry.getInstance(context);
		// Both receiver callbacks are added to the shared registry so that bracelet data and
		// status reach the handler.
		callbackRegistry.register(receivers.getDataCallback());
		callbackRegistry.register(receivers.getStatusCallback());
		prefs = context.getSharedPreferences(AppConfig.PREFS_NAME, Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}

	/**
	 * Registers one receiver for the SDK's BLE action and one for the app's own broadcast action;
	 * onDestroy unregisters both.
	 */
	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConfig.ACTION_BLE);
		context.registerReceiver(receivers.getBleReceiver(), filter);
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction(Constants.broadcastAction);
		context.registerReceiver(receivers.getAppReceiver(), filter1);
	}

	/**
	 * For n = 0, -1, -2 and -3, it queries sleep between day keys n-1 and n and uploads each
	 * non-null summary, so it makes at most four uploads. The summary's total, deep, light and
	 * awake values go into the metrics fields steps, distance, calories and duration. One Metrics
	 * object is reused for every day.
	 */
	final void saveRecentSteps() {
		for (int n = 0; n > -4; n--) {
			sleepSummary = dataQuery.querySleep(DateKeys.getDayKey(n - 1), DateKeys.getDayKey(n));
			if (sleepSummary != null) {
				if (metrics == null) {
					metrics = new Metrics();
				}
				metrics.setLabel(DateUtils2.getDate(n));
				metrics.setSteps(sleepSummary.getTotalSleep());
				metrics.setDistance(sleepSummary.getDeepSleep());
				metrics.setCalories(sleepSummary.getLightSleep());
				metrics.setDuration(sleepSummary.getAwakeTime());
				uploadSleepData(metrics);
			}
		}
	}
	private DataQuery dataQuery;

	private void loadHomeInfo() {//加载用户首页信息
		// Online, it fetches live data and checks the version; offline, it hides the loading view
		// and shows the cached copy if one was read.
		if (NetworkUtils.isConnected(context)) {
			fetchHomeInfo();// 获取首页信息 显示到界面
			checkAppVersion();// 检测是否需要更新
		} else {
			loadLayout.setVisibility(View.GONE);//如果没有网络连接
			HomeInfoResp resp = readCachedHomeInfo();//如果没有网络连接，读首页缓存
			if (resp != null) {
				showHomeInfo(resp);
			}
		}
	}
	
	ResponseCallback homeInfoCallback = new HomeInfoCallback(this);

	/**
	 * Sends userId and tokenId as query parameters added to indexUrl. Any exception while building
	 * or sending the request is printed and leaves the screen as it was.
	 */
	private void fetchHomeInfo() {//获取首页信息 显示到界面
		try {
			HttpCaller httpCaller = new HttpCaller(context);
			String url = Constants.indexUrl +
					"userId=" + PrefUtils.getString(context, Constants.keyUid) + "&tokenId=" + PrefUtils.getString(context, Constants.keyToken);
			// Logs only the base URL, so the credentials in the query are not written to the log.
			LogUtils.info(TAG, "The Get Url: " + Constants.indexUrl);
			httpCaller.httpGet(url, null, HomeInfoResp.class, homeInfoCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves height, sex and age in preferences so that other screens can read them without a
	 * request.
	 */
	void cacheUserInfo(HomeInfoResp resp) {
		PrefUtils.put(context, Constants.keyHeight, resp.getResult().getUserHeight());
		PrefUtils.put(context, Constants.keySex, resp.getResult().getSex());
		PrefUtils.put(context, Constants.keyAge, resp.getResult().getAge());
	}

	/**
	 * Fills the profile and today's figures, using "0" where the server gives no step, mileage or
	 * heat value. The goal percentage goes to the handler as message 3; for example, 4500 steps
	 * against an aim of 10000 gives 0.45, which formats as "45%".
	 */
	void showHomeInfo(HomeInfoResp resp) {
		// 昵称 username
		nameText.setText(resp.getResult().getUsername());
		//身高
		heightText.setText("身高:" + resp.getResult().getUserHeight());
		//体重
		weightText.setText("体重:" + resp.getResult().getUserWeight());
		// 显示头像的设置
		String url = Constants.baseUrl+resp.getResult().getUserIcon();
		ImageLoader.display(context, url, headImage);
		//等级
		rankText.setText(resp.getResult().getRank() + "\n" + "等级");
		//积分
		integralText.setText(resp.getResult().getiIntegral() + "\n" + "积分");
		//荣誉
		honorText.setText(resp.getResult().getHonor());
		//今日步数
		if(resp.getResult().getStepSize() == null)
			footStepsText.setText("0" + "\n" + "今日步数");
		else
		    footStepsText.setText(resp.getResult().getStepSize() + "\n" + "今日步数");
		//今日里程(公里)
		if(resp.getResult().getMileage() == null)
			mileageText.setText("0" + "\n" + "今日里程(公里)");
		else
		    mileageText.setText(resp.getResult().getMileage() + "\n" + "今日里程(公里)");
		//燃烧热量(大卡)
		if(resp.getResult().getHeat() == null)
			calorieText.setText("0" + "\n" + "燃烧热量(大卡)");
		else
		    calorieText.setText(resp.getResult().getHeat() + "\n" + "燃烧热量(大卡)");
		//目标步数
		aimStepText.setText("目标步数:" + resp.getResult().getAimStepSize());
		//进度条
		double currentProgress, maxProgress;
		if(resp.getResult().getStepSize() == null)
			currentProgress = 0;
		else
			currentProgress = Integer.parseInt(resp.getResult().getStepSize());
		// Both the step count and the aim are parsed as integers, so a non-numeric string throws
		// NumberFormatException here.
		maxProgress = Integer.parseInt(resp.getResult().getAimStepSize());
		NumberFormat numberFormat = NumberFormat.getPercentInstance();
		// A minimum of zero fraction digits, with the percent format's default maximum, turns a
		// ratio into a whole percent string.
		numberFormat.setMinimumFractionDigits(0);//最小的小数位数
		String result = numberFormat.format(currentProgress / maxProgress);
		handler.obtainMessage(3, 0, 0, result).sendToTarget();
	}

	/**
	 * Shows the device's stored figures for today, and returns without changes when there are
	 * none. The goal comes from the cached home info. The percentage uses today's device steps,
	 * but only when the cached step size is non-null; otherwise it is 0.
	 */
	final void updateStepDisplay() {
		DayStepData todayData = getTodaySteps();//今日运动数据
		if (todayData == null) return;
		System.out.println("今日步数：" + todayData.getSteps() + "卡里路 " + todayData.getCalories());
		footStepsText.setText(todayData.getSteps() + "" + "\n" + "今日步数");
		mileageText.setText(todayData.getDistance() + "\n" + "今日里程(公里)");
		calorieText.setText(todayData.getCalories() + "\n" + "燃烧热量(大卡)");
		
		
		HomeInfoResp resp = readCachedHomeInfo();
		if (resp != null) {
			HomeInfo homeInfo = resp.getResult();
			//目标步数
			aimStepText.setText("目标步数:" + homeInfo.getAimStepSize());
			//进度条
			double currentProgress, maxProgress;
			if(homeInfo.getStepSize() == null)
				currentProgress = 0;
			else
				currentProgress = todayData.getSteps();
			maxProgress = Integer.parseInt(homeInfo.getAimStepSize());
			NumberFormat numberFormat = NumberFormat.getPercentInstance();
			numberFormat.setMinimumFractionDigits(0);//最小的小数位数
			String result = numberFormat.format(currentProgress / maxProgress);
			handler.obtainMessage(3, 0, 0, result).sendToTarget();
		}
	}

	public static final String HOME_INFO_FILE_NAME = "homepage.txt";
	
	/**
	 * Serialises the whole response to JSON and overwrites the cache file. A write failure is only
	 * logged, so the offline view keeps the older copy.
	 */
	void cacheHomeInfo(HomeInfoResp resp) {
		String content = JsonUtils.toJson(resp);
		String filePath = cacheDir + HOME_INFO_FILE_NAME;
		try {
			writeText(filePath, content);
			LogUtils.info(TAG, "Cache data to a file successfully");
		} catch (IOException e) {
			LogUtils.error(TAG, "Cache data to a file failed, error: " + e.toString());
		}
	}

	/**
	 * Returns null when the file is missing, cannot be read or is empty, and the caller then
	 * leaves the view unchanged.
	 */
	private HomeInfoResp readCachedHomeInfo() {
		String content = null;
		try {
			String filePath = cacheDir + HOME_INFO_FILE_NAME;
			content = readText(filePath);
			LogUtils.info(TAG, "Reads the homepage.txt file is successfully");
		} catch (IOException e) {
			LogUtils.error(TAG, "Failed to read the homepage.txt file, error: " + e.toString());
		}

		if (!TextUtils.isEmpty(content)) {
			return (HomeInfoResp) JsonUtils.fromJson(content, HomeInfoResp.class);
		}

		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//点击 荣耀等级按钮
		case R.id.btn_home_honor:
			Intent i = new Intent(context,WXEntryActivity.class);
		    startActivity(i);
			break;
		case R.id.btn_home_go:
			startActivity(new Intent(context, HomeHealthActivity.class));
			break;
		case R.id.btn_home_cheng:
			startActivity(new Intent(context, HomeHealthChengActivity.class));
			break;
		case R.id.btn_home_friend:
			startActivity(new Intent(context, HomeFriendsActivity.class));
			break;
		case R.id.btn_home_group:
			startActivity(new Intent(context, HomeGroupActivity.class));
			break;
		case R.id.btn_home_booth:
			 if (PrefUtils.getInt(context, Constants.keyStepType)!=Constants.FLAG_OFF){//不是手机计步模式
				  // The enable request is sent only if Bluetooth is still off; the result comes
				  // back in onActivityResult under requestEnableCode.
				  if(boothButton.getText().toString().equals("打开蓝牙连接")){
					  if(bleManager != null && !bleManager.isEnabled()) {
						  Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);//请求打开蓝牙设备
						  startActivityForResult(enableBtIntent, requestEnableCode);
					  }
				  }
				  else if(boothButton.getText().toString().equals("连接失败"))
				  {
					  startBleConnect();
				  }
				  else if(boothButton.getText().toString().equals("未找到设备"))
				  {
					  startBleConnect();
				  }
				  else if(boothButton.getText().toString().equals("连接取消"))
				  {
					  startBleConnect();
				  }
			  }
			break;
		}
	}

	// 执行扫描 
	private void startBleConnect() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			ToastUtils.showToast(context,"本设备只支持Android4.3及其以上版本");
			return;
		}
		
		boothButton.setText("正在连接...");
		setScanning(true);
		if(getSavedAddress() == null)
		{
			System.out.println("getmDeviceAddress为空 此处应有弹框");
			showDeviceDialog();
		} else {
			System.out.println("getmDeviceAddress 不为空"+getSavedAddress());
		}
	}

	/**
	 * Today's record from the SDK's local data, or null if it has none.
	 */
	private DayStepData getTodaySteps() {
		return dataQuery.queryDaySteps(DateUtils2.getDate(0));
	}

	/**
	 * Starting a scan clears deviceMatched and posts a timeout after scanTimeoutMs (10 s). When
	 * stopping with a saved device that is not connected, the label becomes "未找到设备" unless
	 * deviceMatched is set; in that case the label is left alone and the flag is cleared for the
	 * next scan.
	 */
	private void setScanning(boolean isScanning) {
		if (isScanning) {// 执行扫描 
			deviceMatched = false;
			mainHandler.postDelayed(new HomeScanTimeoutRunnable(this), scanTimeoutMs);
			scanning = true;
			bleManager.startScan();//开始搜索设备
		} else {
			scanning = false;
			bleManager.stopScan();//停止搜索蓝牙设备
			if (getSavedAddress() != null && !isBleConnected()) {
				if (!deviceMatched) boothButton.setText("未找到设备");
				else deviceMatched = false;
			}
		}
	}

	final void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage("获取中...");
		progressDialog.show();
	}

	/**
	 * Finds the newest day with stored steps, trying today and then one to four days back, and
	 * keeps that day in queryDate. Example: today and yesterday have no data and two days back has
	 * data, so queryDate is the date two days back and that day is uploaded. With no data in all
	 * five days, a toast is shown and nothing is uploaded.
	 */
	final void queryRecentSteps() {
		DayStepData stepSummary;
		stepSummary = getTodaySteps();
		if (stepSummary != null) {
			LogUtils.debug(TAG, "查询今天的数据 ： " + stepSummary.getSteps() + " "
					+ stepSummary.getCalories() + " " + stepSummary.getDistance() + " "
					+ stepSummary.getDuration() + " " + stepSummary.getDate() );
		}
		queryDate = DateUtils2.getDate(0);
		// Resets the end flag so that the next syncNextDay calls continue from the day chosen
		// here.
		syncDone = false;
		if (stepSummary == null) {//-1,是指昨天
			stepSummary = dataQuery.queryDaySteps(DateUtils2.getDate(-1));
			queryDate = DateUtils2.getDate(-1);
			if (stepSummary != null) {
				LogUtils.debug(TAG, "查询昨天的数据 ： " + stepSummary.getSteps() + " "
						+ stepSummary.getCalories() + " " + stepSummary.getDistance() + " "
						+ stepSummary.getDuration() + " " + stepSummary.getDate() );
			}
		}
		if (stepSummary == null) {
			stepSummary = dataQuery.queryDaySteps(DateUtils2.getDate(-2));
			queryDate = DateUtils2.getDate(-2);
			if (stepSummary != null) {
				LogUtils.debug(TAG, "查询前天的数据 ： " + stepSummary.getSteps() + " "
						+ stepSummary.getCalories() + " " + stepSummary.getDistance() + " "
						+ stepSummary.getDuration() + " " + stepSummary.getDate() );
			}
		}
		if (stepSummary == null) {
			stepSummary = dataQuery.queryDaySteps(DateUtils2.getDate(-3));
			queryDate = DateUtils2.getDate(-3);
			if (stepSummary != null) {
				LogUtils.debug(TAG, "查询大前天的数据 ： " + stepSummary.getSteps() + " "
						+ stepSummary.getCalories() + " " + stepSummary.getDistance() + " "
						+ stepSummary.getDuration() + " " + stepSummary.getDate() );
			}
		}
		if (stepSummary == null) {
			stepSummary = dataQuery.queryDaySteps(DateUtils2.getDate(-4));
			queryDate = DateUtils2.getDate(-4);
			if (stepSummary != null) {
				LogUtils.debug(TAG, "查询大大前天的数据 ： " + stepSummary.getSteps() + " "
						+ stepSummary.getCalories() + " " + stepSummary.getDistance() + " "
						+ stepSummary.getDuration() + " " + stepSummary.getDate() );
			}
		} 
		if (stepSummary != null) {
			saveDayStepData(stepSummary);
		} else {
			Toast.makeText(context, "您最近几天都没有数据哦", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Converts a day record into the upload shape. The distance is multiplied by 1000 and cut to
	 * an int, so 3.25 becomes 3250, and the calories are also multiplied by 1000.
	 */
	private void saveDayStepData(DayStepData dayStepData) {
		Tally tally = new Tally();
		tally.setName(formatDate(dayStepData.getDate()));
		tally.setCount(dayStepData.getSteps());
		tally.setTime((int) (dayStepData.getDistance() * 1000));
		tally.setTotal(dayStepData.getCalories() * 1000);
		uploadSteps(tally);
	}

	/**
	 * Moves queryDate to the next older day that has data, never past four days back, and uploads
	 * it. Example: with queryDate at yesterday and no data two days back, it tries three days
	 * back. When queryDate is already four days back, or nothing older is found, it clears
	 * queryDate, starts sleep sync on the bracelet and closes the progress dialog.
	 */
	final void syncNextDay() {
		DayStepData stepSummary;
		if (queryDate.equals(DateUtils2.getDate(0))) {
			stepSummary = dataQuery.queryDaySteps(DateUtils2.getDate(-1));
			queryDate = DateUtils2.getDate(-1);
			if (stepSummary == null) {
				stepSummary = dataQuery.queryDaySteps(DateUtils2.getDate(-2));
				queryDate = DateUtils2.getDate(-2);
			}
			if (stepSummary == null) {
				stepSummary = dataQuery.queryDaySteps(DateUtils2.getDate(-3));
				queryDate = DateUtils2.getDate(-3);
			}
			if (stepSummary == null) {
				stepSummary = dataQuery.queryDaySteps(DateUtils2.getDate(-4));
				queryDate = DateUtils2.getDate(-4);
			}
		} else if (queryDate.equals(DateUtils2.getDate(-1))) {
			stepSummary = dataQuery.queryDaySteps(DateUtils2.getDate(-2));
			queryDate = DateUtils2.getDate(-2);
			if (stepSummary == null) {
				stepSummary = dataQuery.queryDaySteps(DateUtils2.getDate(-3));
				queryDate = DateUtils2.getDate(-3);
			}
			if (stepSummary == null) {
				stepSummary = dataQuery.queryDaySteps(DateUtils2.getDate(-4));
				queryDate = DateUtils2.getDate(-4);
			}
		} else if (queryDate.equals(DateUtils2.getDate(-2))) {
			stepSummary = dataQuery.queryDaySteps(DateUtils2.getDate(-3));
			queryDate = DateUtils2.getDate(-3);
			if (stepSummary == null) {
				stepSummary = dataQuery.queryDaySteps(DateUtils2.getDate(-4));
				queryDate = DateUtils2.getDate(-4);
			}
		} else if (queryDate.equals(DateUtils2.getDate(-3))) {
			stepSummary = dataQuery.queryDaySteps(DateUtils2.getDate(-4));
			queryDate = DateUtils2.getDate(-4);
		} else {
			syncDone = true;
			stepSummary = null;
		}
		
		if (stepSummary != null && !syncDone) {
			saveDayStepData(stepSummary);
		} else {
			queryDate = null;
			braceletSdk.syncSleepData();//开始同步睡眠数据
			System.out.println("同步睡眠数据");
			ToastUtils.dismissDialog(progressDialog);
		}
	}
	
	public boolean isBleConnected() {
		// This is the stored flag, which the BLE callbacks keep up to date, not a live query of
		// the adapter.
		return prefs.getBoolean(BLE_CONNECTED, false);
	}
	
	public String getSavedAddress() {
		String address = PrefUtils.getDeviceAddress(context);//绑定的蓝牙mac
		// Treats an empty value and the literal string "null" alike, as no bound device.
		return !TextUtils.isEmpty(address) && !address.equals("null")
				? address : null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case requestEnableCode:
			// RESULT_OK means the user turned Bluetooth on; no connection is started here.
			if (resultCode == Activity.RESULT_OK) {
				Toast.makeText(context, "打开蓝牙设备成功", Toast.LENGTH_SHORT).show();
				// This label, with four dots, matches no branch in onClick, so tapping the button
				// does nothing until another label replaces it.
				boothButton.setText("正在连接....");
				boothButton.setBackgroundResource(R.drawable.ic_home_booth_select_bg);
				System.out.println("蓝牙打开" );
			} else
				Toast.makeText(context, "开启蓝牙设备失败", Toast.LENGTH_SHORT).show();
				break;
		}
	}

	/**
	 * A dialog that cannot be closed by touching outside it, listing devices from deviceAdapter. A
	 * tapped item goes to HomeDeviceClickListener, and the cancel button goes to
	 * HomeCancelConnectListener.
	 */
	private void showDeviceDialog() {// 弹框列表
		dialog = new Dialog(getActivity(), R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.bluetooth_dialog_layout, null);
		deviceListView = (ListView) view.findViewById(R.id.bluetooth_listview);
		deviceListView.setAdapter(deviceAdapter);
		deviceListView.setOnItemClickListener(new HomeDeviceClickListener(this));
		view.findViewById(R.id.btn_perinfo_dialog_cancle)
				.setOnClickListener(new HomeCancelConnectListener(this));
		
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * Stops any running scan first, then sets the receivers' service callback on the BLE service
	 * before connecting, so that events from this connection reach the receivers.
	 */
	void connectDevice(String deviceAddr) {
		stopScan();
		bluetoothService = bleManager.getBluetoothLeService();// BleManager 中得到 BluetoothLeService
		bluetoothService.setCallback(receivers.getServiceCallback());
		bleManager.connect(deviceAddr);
	}
	
	/**
	 * A null selection is ignored. The chosen address is saved as the bound bracelet so that
	 * getSavedAddress finds it next time. The device name is stored as the band name only if none
	 * is stored yet.
	 */
	public void onDeviceSelected(BluetoothDevice device) {//dialog点击蓝牙列表执行的操作
		if (device == null) return;
		progressDialog.setMessage("连接中...");
		progressDialog.show();
		deviceAddress = device.getAddress();
		
		if(PrefUtils.getString(context, Constants.keyBandName)==null)
		  PrefUtils.put(context, Constants.keyBandName, device.getName());
		PrefUtils.put(context, Constants.keyBluetoothMac, deviceAddress);//绑定的蓝牙mac
		//手动连接手环
		bluetoothService = bleManager.getBluetoothLeService();// BleManager 中得到 BluetoothLeService
		// The callback is set before connect so that the state changes of this connection are
		// delivered to the receivers.
		bluetoothService.setCallback(receivers.getServiceCallback());
		bleManager.connect(deviceAddress);
		stopScan();// 结束扫描
	}
	
	/**
	 * Unlike setScanning(false), this leaves the booth label unchanged.
	 */
	public void stopScan() {
		if (scanning) {
			bleManager.stopScan();//停止搜索蓝牙设备
			scanning = false;
		}
	}
	
	/**
	 * 上传步数数据
	 * */
	private void uploadSteps(Tally tally) {
		final String date = tally.getName();
		HttpCaller httpCaller = new HttpCaller(context);
		String url = Constants.uploadWristDataUrl;//连接手环后发送步数数据
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("userId", PrefUtils.getString(context, Constants.keyUid));
		map.put("tokenId", PrefUtils.getString(context, Constants.keyToken));
		map.put("steps", tally.getCount()); //总步数
		map.put("distance", tally.getTime());
		map.put("calories", tally.getTotal());
		map.put("goalrate", 0);
		map.put("blueuploaddate", date);
		LogUtils.info(TAG, "上传的数据 》》》》》》》》》》》》  " + tally.getName() + "  "
				+ tally.getCount() + " " + tally.getTime() + " "
				+ tally.getTotal());
		LogUtils.info(TAG, "The SendBleData Url: " + url);
		httpCaller.httpPost(url, map, UserInfoResp.class,
				new HomeUploadCallback(this, date));
	}

	/*********睡眠数据*********/
	private void uploadSleepData(Metrics metrics) {
		final String date = metrics.getLabel();
		String[] record = new String[3];
		StringBuilder recordData = new StringBuilder("");
		if(date.length() == 8) {
			try {
				record[0] = date.substring(0,4);
				record[1] = date.substring(4,6);
				record[2] = date.substring(6);//从6到末尾
			} catch (Exception e) {
				e.printStackTrace();		
			}

			recordData.append(record[0] + "-" + record[1] + "-" + record[2]);

		} else {
			try {
				Date now = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				recordData.append(sdf.format(now));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		HttpCaller httpCaller = new HttpCaller(context);
		String url = Constants.uploadSleepDataUrl;		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", PrefUtils.getString(context, Constants.keyUid));
		map.put("tokenId", PrefUtils.getString(context, Constants.keyToken));
		map.put("sleep", metrics.getSteps());
		map.put("deep", metrics.getDistance());//深睡
		map.put("light", metrics.getCalories());//浅睡
		map.put("awake", metrics.getDuration());//清醒
		map.put("blueuploaddate", recordData.toString());
		
		LogUtils.info(TAG, "上传的   睡眠  数据 》》》》》》》》》》》》  " + metrics.getLabel() + "  "
				+ metrics.getSteps() + " " + metrics.getDistance() + " "
				+ metrics.getCalories() + " " + metrics.getDuration());

		LogUtils.info(TAG, "The SendBleData Url: " + url);
		httpCaller.httpPost(url, map, UserInfoResp.class,
				new HomeSleepUploadCallback(this));
	}


	/**
	 * Runs only while keyUpdate is unset. The key is set to "no" right after the request is sent,
	 * whatever the result, so the check runs once per stored preference.
	 */
	private void checkAppVersion() {
		if (PrefUtils.getString(context, Constants.keyUpdate) == null) {
			try {
				HttpCaller httpCaller = new HttpCaller(context);
				String url = Constants.baseUrl + "/service/rest/app/aboutus/version";
				LogUtils.info(TAG, "The Url: " + url);
				httpCaller.httpGet(url, null, SettingAboutResp.class, new HomeVersionCheckCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			PrefUtils.put(context, Constants.keyUpdate, "no");
		}
	}
	
	/**
	 * Confirm and cancel are handled by the home listeners; the dialog can still be closed by
	 * touching outside it.
	 */
	final void showUpdateDialog() {													  
		dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setMessage("发现新版本，要更新吗？");
		dialogBuilder.setPositiveButton("确认", new HomePositiveListener(this));
		dialogBuilder.setNegativeButton("取消", new HomeNegativeListener(this));
		dialogBuilder.show();
	}
	
	/**
	 * Starts the download service with an empty intent, so the service decides what it fetches.
	 */
	public void startDownloadService() {
		Intent intent = new Intent(context, DownLoadService.class);
		context.startService(intent);
	}

	/**
	 * On first run the current username is stored as the verified one. Later, a different username
	 * sets needsRefresh, which stops onResume from sending the delayed MESSAGE_NOTIFY. The last
	 * resume's subscription is dropped before a new one is made.
	 */
	public void initSensorSubscription() {
		String verifyUsername = PrefUtils.getString(getActivity(), Constants.keyVerifyUsername);
		String username = PrefUtils.getString(getActivity(), Constants.keyUsername);
		// Set verification username in app first launch.
		if (TextUtils.isEmpty(verifyUsername)) {
			PrefUtils.put(getActivity(), Constants.keyVerifyUsername, username);
		} else {
			if (!verifyUsername.equals(username)) {
				needsRefresh = true;
			}
		}

		if (subscription != null) subscription.unsubscribe();
		// Each SensorEvent2 posted on the bus is passed to HomeStepCallback until the subscription
		// is replaced or onDestroy cancels it.
		subscription = RxBus.getInstance().toObservable(SensorEvent2.class).subscribe(new HomeStepCallback(this));
	}
	
	/**
	 * Does nothing when offline. The repository call runs on the IO scheduler and its result or
	 * error is delivered on the main thread. Adding it to subscriptions lets onDestroy cancel it.
	 */
	final void syncWatch(int steps, int distance, int cal, String time) {
		if (!NetworkUtils.isConnected(getActivity())) return;
		String userId = PrefUtils.getString(getActivity(), Constants.keyUid);
		String token = PrefUtils.getString(getActivity(), Constants.keyToken);

		subscriptions.add(repository.syncWatchData(userId, token, steps, distance, cal, time)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new HomeUploadSuccessAction(this), new HomeUploadErrorAction(this)));
	}
	
	/**
	 * Receives BLE state changes once initManagers passes it to BleManager.setCallback.
	 */
	private BleStateCallback bleCallback = new BleScanCallback(this);
}
