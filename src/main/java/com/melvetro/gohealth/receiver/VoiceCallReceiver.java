/*
 * Opens VoiceCallActivity as an incoming call when a broadcast carries the chat manager's
 * incoming-call action, passing the caller from the from extra as username.
 */
package com.melvetro.gohealth.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.melvetro.gohealth.VoiceCallActivity;

public class VoiceCallReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(EMChatManager.getInstance().getIncomingVoiceCallBroadcastAction())){
			String from = intent.getStringExtra("from");
			// NEW_TASK is needed because a receiver's context is not an activity.
			context.startActivity(new Intent(context, VoiceCallActivity.class)
				.putExtra("username", from)
				.putExtra("isComingCall", true)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
