/*
 * Relays a broadcast to HuoDongIngTPFragment: on action "gengxin" it posts a message with what 1
 * to the fragment's handler, and then aborts the broadcast whatever its action was.
 */
package com.melvetro.gohealth.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.melvetro.gohealth.utils.LogUtils;

public class HuoDongIngTPReceiver extends BroadcastReceiver {
	final HuoDongIngTPFragment fragment;

	public HuoDongIngTPReceiver(HuoDongIngTPFragment fragment) {
		super();
		this.fragment = fragment;
		LogUtils.log("HuoDongIngTPFragment", "Create a broadcast receiver from registerReceiver()");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action != null && action.equals("gengxin")) {
			Message msg = new Message();
			msg.what = 1;
			fragment.handler.sendMessage(msg);
		}
		// This runs for every action, so an ordered broadcast stops here even when no message was
		// posted.
		abortBroadcast();
	}
}
