/*
 * Shows the app name in a plain TextView and, after two seconds, runs LaunchTimerTask on a Timer's
 * background thread.
 */
package com.melvetro.gohealth;

import android.os.Bundle;
import android.widget.TextView;

import java.util.Timer;

/**
 * 启动页：停留片刻后由 LaunchTimerTask 进入登录页或主界面
 *
 */
public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		TextView title = new TextView(this);
		title.setText(R.string.app_name);
		setContentView(title);
		new Timer().schedule(new LaunchTimerTask(this), 2000);
	}
}
