package com.melvetro.gohealth;

/**
 * Shows the "connecting" status text for the call.
 */
class CallConnectingTask implements Runnable{
	final CallStateListener owner;
	CallConnectingTask(CallStateListener callstate){
		this.owner=callstate;
	}
	@Override
	public void run() {
		owner.activity.statusText.setText("正在连接对方...");
		
	}
}
