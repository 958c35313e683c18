/*
 * Turns call state changes into UI-thread tasks that update the voice-call screen at each stage of
 * the call.
 */
package com.melvetro.gohealth;

import com.easemob.chat.EMCallStateChangeListener;
import com.easemob.chat.EMCallStateChangeListener.CallError;
import com.easemob.chat.EMCallStateChangeListener.CallState;

class CallStateListener implements EMCallStateChangeListener {
	final VoiceCallActivity activity;
	CallStateListener(VoiceCallActivity activity){
		this.activity=activity;
	}
	@Override
	public void onCallStateChanged(CallState callState, CallError error) {
		// Only the four listed states act; any other state falls to default and changes nothing.
		switch (callState) {
		//正在连接对方
		case CONNECTING:
			activity.runOnUiThread(new CallConnectingTask(this));
			break;
		//双方已经建立连接
		case CONNECTED:
			activity.runOnUiThread(new CallConnectedTask(this));
			break;
		//对方已接受通话
		case ACCEPTED:
			activity.runOnUiThread(new CallConnectedRunnable(this));
			break;
		//电话已挂断
		case DISCONNNECTED:
			// Only the hang-up case forwards the error value to its task.
			activity.runOnUiThread(new CallErrorRunnable(this,error));
			break;
		default:
			break;
		

		}
		
	}
	
}
