/*
 * Base screen for the app. Every subclass registers with HealthApplication in onCreate and is
 * removed in onDestroy, which lets exitApp close all live screens at once through
 * finishAllActivities. openActivity starts another screen, adding extras when given.
 */
package com.melvetro.gohealth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

/**
 * 界面基类：加载遮罩、界面跳转、退出应用
 *
 */
public class BaseActivity extends FragmentActivity {

	// 加载中遮罩层，由子类在onCreate中赋值（R.id.load_layout），请求返回后由回调隐藏
	public LinearLayout loadLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 登记到应用的界面列表，退出登录时一并关闭
		HealthApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HealthApplication.getInstance().removeActivity(this);
	}

	/**
	 * 打开界面，extras可为null
	 */
	public void openActivity(Class<?> cls, Bundle extras) {
		Intent intent = new Intent(this, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
	}

	/**
	 * 退出应用：关闭所有登记的界面
	 */
	public void exitApp() {
		HealthApplication.getInstance().finishAllActivities();
	}
}
