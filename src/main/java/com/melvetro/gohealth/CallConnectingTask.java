/*
 * Shows on the UI thread that the call is still connecting to the other party.
 */
package com.melvetro.gohealth;

class CallConnectingTask implements Runnable{
	final CallStateListener owner;
	CallConnectingTask(CallStateListener listener){
		this.owner=listener;
	}
	@Override
	public void run() {
		owner.activity.statusText.setText("正在连接对方...");
		
	}
}
