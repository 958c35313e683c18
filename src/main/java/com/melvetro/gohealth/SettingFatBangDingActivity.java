/*
 * Shows whether a fat scale is bound and lets the user unbind it. Binding is judged only by
 * whether getString returns null for the stored scale MAC; any other value, even an empty one,
 * counts as bound, and the stored scale name is then shown. Unbinding removes only the MAC key,
 * shows a toast and closes the screen. There is no network work, and page and session timing go to
 * MobclickAgent on resume and pause.
 */
package com.melvetro.gohealth;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.utils.PrefUtils;

/**
 * 脂肪秤页面
 */
public class SettingFatBangDingActivity extends BaseActivity implements
		View.OnClickListener {
	private Button cancelButton;// 脂肪秤取消绑定按钮
	private ImageButton backButton;// 点击返回脂肪秤的返回按钮
	private TextView fatText;// 脂肪秤的名字
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.setting_fat_layout);
		initViews();
	}

	public void initViews() {
		// The loading panel is hidden straight away, since nothing on this screen loads anything.
		loadLayout=(LinearLayout) findViewById(R.id.load_layout);
		cancelButton = (Button) findViewById(R.id.btn_fat_quxiao);
		cancelButton.setOnClickListener(this);

		backButton = (ImageButton) findViewById(R.id.btn_fat_back);
		backButton.setOnClickListener(this);

		fatText = (TextView) findViewById(R.id.tv_fat);
		// The name label gets this listener, but onClick has no case for its id, so a tap on it
		// reaches default and does nothing.
		fatText.setOnClickListener(this);

		loadLayout.setVisibility(View.GONE);
		
		// 如果没有绑定脂肪称
		if (PrefUtils.getString(
				SettingFatBangDingActivity.this, Constants.keyScaleMac) == null) {
			fatText.setText("您没有绑定脂肪称");
			cancelButton.setText("取消");
		}
		// 绑定脂肪称
		else {
			fatText.setText(PrefUtils.getString(this, Constants.keyScaleName));
			cancelButton.setText("取消绑定");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 点击返回箭头，回到上一级---编辑
		case R.id.btn_fat_back:
			finish();
			break;

		case R.id.btn_fat_quxiao:
			// 如果没有绑定脂肪称,直接取消，返回上一级
			if (PrefUtils.getString(
					SettingFatBangDingActivity.this,
					Constants.keyScaleMac) == null) {
				finish();
			}

			else {
				// Only the MAC key is removed. The scale name stays stored, but both checks on
				// this screen look only at the MAC.
				PrefUtils.remove(
						SettingFatBangDingActivity.this,
						Constants.keyScaleMac);
				ToastUtils.show(
						SettingFatBangDingActivity.this, "您已取消绑定脂肪称");
				finish();
			}

			break;
		default:
			break;
		}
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
}
