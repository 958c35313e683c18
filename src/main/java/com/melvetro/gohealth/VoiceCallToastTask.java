package com.melvetro.gohealth;

import android.annotation.SuppressLint;
import android.widget.Toast;

class VoiceCallToastTask implements Runnable{
	
	final VoiceCallActivity activity;
	
	VoiceCallToastTask(VoiceCallActivity activity){
		this.activity=activity;
	}
	
	@Override
	@SuppressLint("ShowToast")
	public void run() {
		// Shows the "尚未连接至服务器" toast; duration 0 is Toast.LENGTH_SHORT.
		Toast.makeText(activity, "尚未连接至服务器", 0).show();
	}
}
