/*
 * Shows on the UI thread that the link to the other party is up and the call awaits acceptance.
 */
package com.melvetro.gohealth;

class CallConnectedTask implements Runnable{
	final CallStateListener owner;
	CallConnectedTask(CallStateListener listener){
		this.owner=listener;
	}
	@Override
	public void run() {
		owner.activity.statusText.setText("已经和对方建立连接，等待对方接受...");	
	}
}
