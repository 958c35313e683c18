/*
 * On action "gengxin1" it posts a message with what 1 to HuoDongOverTPFragment's handler, and
 * OverTPHandler reloads the fragment's data on what 1. Every broadcast it receives is aborted
 * afterwards, whether the action matched or not.
 */
package com.melvetro.gohealth.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

public class HuoDongOverTPReceiver extends BroadcastReceiver {
	final HuoDongOverTPFragment fragment;

	public HuoDongOverTPReceiver(HuoDongOverTPFragment fragment) {
		super();
		this.fragment = fragment;
		System.out.println("创建了一个由registerReceiver()注册的广播接收器");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action != null && action.equals("gengxin1")) {
			Message msg = new Message();
			msg.what = 1;
			fragment.handler.sendMessage(msg);
		}
		abortBroadcast();
	}
}
