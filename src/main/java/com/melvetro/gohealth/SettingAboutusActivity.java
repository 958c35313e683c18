/*
 * Shows the About screen, with the local version name from AppInfoUtils and the about text fetched
 * from the version endpoint on creation. The check-updates button fetches the same endpoint again
 * but hands the reply to a different callback. showUpdateDialog offers an update, and its confirm
 * button goes to a listener given the activity. startDownloadService starts DownLoadService.
 */
package com.melvetro.gohealth;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.SettingAbout;
import com.melvetro.gohealth.model.SettingAboutResp;
import com.melvetro.gohealth.utils.AppInfoUtils;
import com.melvetro.gohealth.utils.LogUtils;

public class SettingAboutusActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton backButton;
	private TextView versionView;
	TextView contentView;
	private TextView copyrightView;
	Button checkUpdatesButton;

	/**
	 * Static, so one value is shared by every instance and outlives the activity; nothing in this
	 * class assigns it.
	 */
	public static String downloadUrl;
	Context context;

	SettingAbout aboutInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_aboutus_layout);
		getActionBar().hide();
		context = this;
		initViews();
		loadAboutInfo();
	}

	private void initViews() {
		loadLayout = (LinearLayout) findViewById(R.id.load_layout);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		checkUpdatesButton = (Button) findViewById(R.id.btn_CheckForUpdates);
		checkUpdatesButton.setOnClickListener(this);
		versionView = (TextView) findViewById(R.id.tv_about_title_name1);
		versionView.setOnClickListener(this);
		// The version name is read locally and shown at once, independent of the network request.
		versionView.setText("一起健走 V：" + AppInfoUtils.getVersionName(context));
		contentView = (TextView) findViewById(R.id.tv_content_name2);
		contentView.setOnClickListener(this);
		copyrightView = (TextView) findViewById(R.id.tv_copyRight_name3);
		copyrightView.setOnClickListener(this);
		aboutInfo = new SettingAbout();
	}

	/**
	 * This and checkForUpdates use the same URL and response type and differ only in callback, so
	 * every check-updates click issues a fresh request.
	 */
	private void loadAboutInfo() {
		try {
			HttpCaller httpCaller = new HttpCaller(this);
			String url = Constants.baseUrl + "/service/rest/app/aboutus/version";
			LogUtils.logInfo("SettingAboutusActivity", "The Abaout url is: "
					+ url);
			httpCaller.httpGet(url, null, SettingAboutResp.class,
					new SettingAboutusLoadCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkForUpdates() {
		try {
			HttpCaller httpCaller = new HttpCaller(this);
			String url = Constants.baseUrl + "/service/rest/app/aboutus/version";
			LogUtils.logInfo("SettingAboutusActivity",
					"The CheckForUpdate url is: " + url);
			httpCaller.httpGet(url, null, SettingAboutResp.class,
					new SettingAboutusUpdateCallback(this));
		} catch (Exception e) {
			// Errors while starting the request are printed and ignored; no toast or dialog
			// follows.
			e.printStackTrace();
		}
	}

	final void showUpdateDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage("发现新版本，要更新吗？");
		dialog.setPositiveButton("确认", new SettingAboutusUpdateConfirmListener(this));
		dialog.setNegativeButton("取消", new SettingAboutusCancelClickListener(this));
		dialog.show();
	}

	public void startDownloadService() {
		startService(new Intent(this, DownLoadService.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_CheckForUpdates:
			checkForUpdates();
			break;
		// The three text views also send clicks here but have no case, so their clicks end in
		// default and do nothing.
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

}
