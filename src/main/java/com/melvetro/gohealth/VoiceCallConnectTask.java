/*
 * Opens the call connection through the activity and stores it in the activity's connection field.
 */
package com.melvetro.gohealth;

class VoiceCallConnectTask implements Runnable{
	
	final VoiceCallActivity activity;
	
	VoiceCallConnectTask(VoiceCallActivity activity){
		this.activity=activity;
	}
	
	//打开连接
	@Override
	public void run() {
		activity.connection = activity.createConnection();
		
	}
}
