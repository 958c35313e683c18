/*
 * Hosts the app's four bottom tabs, each bound to a fragment through a FragmentTabHost. On
 * creation it starts the pedometer service and configures it by broadcast. Two receivers,
 * registered in onCreate and unregistered in onDestroy, listen for the chat library's new-message
 * action and for the app's own message action. The second tab's indicator carries a badge that
 * updateUnreadBadge fills from the chat library's unread count. Back presses are intercepted so
 * that two presses within two seconds end the whole process.
 */
package com.melvetro.gohealth;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.fragment.ChunYunFragment;
import com.melvetro.gohealth.fragment.HomeFragment;
import com.melvetro.gohealth.fragment.MessageFragment;
import com.melvetro.gohealth.fragment.SettingFragment;

import me.garsavio.pedometerservice.PedometerCounterService;

public class MainActivity extends FragmentActivity {

	// FragmentTabHost对象引用
	private FragmentTabHost tabHost;
	// View添加器
	private LayoutInflater layoutInflater;
	// TabHost的View
	private TextView tabBadgeView;
	// 未读消息显示
	private TextView unreadBadgeView;

	private MainActivityRefreshReceiver newMessageReceiver;
	private MainActivityReceiver msgBroadcastReceiver;

	private Context context;
	private long lastBackPressTime;

	// BottomTabHost的Fragment数组
	private Class[] fragmentClasses = { HomeFragment.class,
			MessageFragment.class, ChunYunFragment.class,
			SettingFragment.class };
	// BottomTabHost的文字描述
	private String[] tabTitles = { "首页", "健走", "问答", "设置" };
	// BottomTabHost的icon数组
	private int[] tabIcons = { R.drawable.tab_home_btn,
			R.drawable.tab_message_btn, R.drawable.tab_selfinfo_btn,
			R.drawable.tab_setting_btn };
	/**
	 * Never reassigned in this class, so the offset broadcast always carries 0.
	 */
	private int offsetData = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getActionBar().hide();
		context = this;
		// 获取TabHost需要的LayoutInflater
		layoutInflater = LayoutInflater.from(context);
		// 初始化TabHost菜单按钮
		initTabs();

		// initTabs has already run, so unreadBadgeView is set before any receiver is registered
		// below.
		startPedometerService();
		HealthApplication.getInstance().addActivity(this);

		registerReceivers();
	}

	private void startPedometerService() {
		// Starts the service, then sends three configuration broadcasts: wake lock switched off,
		// the step offset from offsetData, and a motion-time value of 20000.
		Intent i = new Intent(context, PedometerCounterService.class);
		startService(i);

		Intent switch_wake_lock_intent = new Intent(
				"me.garsavio.pedometer.algorithm_set_parameters_filter");
		switch_wake_lock_intent.putExtra(
				"me.garsavio.pedometer.switch_wake_lock_extra", false);
		sendBroadcast(switch_wake_lock_intent);

		Intent set_offset_data_intent = new Intent(
				"me.garsavio.pedometer.set_offset_data_filter");
		set_offset_data_intent.putExtra(
				"me.garsavio.pedometer.scs_offset_data_extra", offsetData);
		sendBroadcast(set_offset_data_intent);

		Intent set_motion_time_intent = new Intent(
				"me.garsavio.pedometer.set_motion_time_filter");
		set_motion_time_intent.putExtra(
				"me.garsavio.pedometer.scs_motion_time_extra", 20000L);
		sendBroadcast(set_motion_time_intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HealthApplication.getInstance().removeActivity(this);
		// Each receiver is unregistered inside a try that swallows any exception, such as the
		// IllegalArgumentException Android throws for an unregistered receiver; the field is
		// cleared only after a successful unregister.
		if (msgBroadcastReceiver != null) {
			try {
				unregisterReceiver(msgBroadcastReceiver);
				msgBroadcastReceiver = null;
			} catch (Exception e) {
			}

		}
		if (newMessageReceiver != null) {
			try {
				unregisterReceiver(newMessageReceiver);
				newMessageReceiver = null;
			} catch (Exception e) {
			}
		}
	}

	private void registerReceivers() {
		// register a message receiver
		newMessageReceiver = new MainActivityRefreshReceiver(this);
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance()
				.getNewMessageBroadcastAction());
		// Among receivers of the ordered new-message broadcast, higher priority values are
		// delivered first; this one uses 3.
		intentFilter.setPriority(3);
		registerReceiver(newMessageReceiver, intentFilter);

		// register a message receiver
		msgBroadcastReceiver = new MainActivityReceiver(this);
		// Senders must use this exact action string to reach msgBroadcastReceiver.
		IntentFilter msgIntentFilter = new IntentFilter(
				"com.melvetro.gohealth.MsgBroadCastReceiver");
		registerReceiver(msgBroadcastReceiver, msgIntentFilter);
	}

	/**
	 * 初始化控件，及加载Fragment
	 */
	private void initTabs() {
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		// The loop length comes from fragmentClasses, so tabTitles and tabIcons need at least as
		// many entries; index i links title, icon and fragment, and each title is also the tab's
		// tag.
		int count = fragmentClasses.length;
		for (int i = 0; i < count; i++) {
			// 将Tab按钮添加进Tab选项卡中，并绑定Fragment
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(
					createTabView(i));
			tabHost.addTab(tabSpec, fragmentClasses[i], null);
			// 设置Tab按钮的背景
			tabHost.getTabWidget().getChildAt(i)
					.setBackgroundResource(R.drawable.selector_tab_background);
		}
	}

	/**
	 * 给Tab按钮设置图标
	 */
	private View createTabView(int index) {
		View view = layoutInflater.inflate(R.layout.tab_item_view, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		imageView.setImageResource(tabIcons[index]);
		((TextView) view.findViewById(R.id.tab_title)).setText(tabTitles[index]);

		// tabBadgeView is overwritten for every tab; only the view from index 1 is kept in
		// unreadBadgeView and filled right away.
		tabBadgeView = (TextView) view.findViewById(R.id.textview);
		if (index == 1) {
			unreadBadgeView = tabBadgeView;
			updateUnreadBadge();
		}
		return view;
	}

	/**
	 * 刷新未读消息数
	 */
	final void updateUnreadBadge() {
		// Needs unreadBadgeView, which is set while building tab 1. For example, 3 unread messages
		// show a visible "3", while 0 hides the badge with GONE so it takes no space.
		if (getUnreadCount() > 0) {
			unreadBadgeView.setVisibility(View.VISIBLE);
			unreadBadgeView.setText(String.valueOf(getUnreadCount()));
		} else {
			unreadBadgeView.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取未读消息数
	 */
	private int getUnreadCount() {
		// 获取未读消息数
		return EMChatManager.getInstance().getUnreadMsgsCount();
	}

	/**
	 * 监听返回--是否退出程序
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// 是否退出应用
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// With lastBackPressTime starting at 0, the first press always shows the toast and
			// records the time. A press 1500 ms later exits; a press 2500 ms later shows the toast
			// again. Both branches return true, so the default back handling never runs.
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出应用",
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
				return true;
			} else {
				exitApp();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);

	}

	public void exitApp() {

		// The process is killed straight after finish is requested, so the activity's later
		// lifecycle callbacks, including onDestroy cleanup, cannot be relied on.
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
