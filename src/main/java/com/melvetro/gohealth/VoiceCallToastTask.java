/*
 * Shows a short toast on the UI thread saying that the server is not connected yet.
 */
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
		Toast.makeText(activity, "尚未连接至服务器", Toast.LENGTH_SHORT).show();
	}
}
