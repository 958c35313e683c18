/*
 * Runs a one-to-one voice call through EMVoiceCallManager. onCreate runs VoiceCallConnectTask,
 * then either rings for an incoming call or dials out. The state listener drives onCallConnected
 * and onCallFinished, and answer, refuse and hangup are button handlers. When the call ends, a
 * text message describing the outcome is added to the conversation with the other party and
 * flagged as a call record.
 */
package com.melvetro.gohealth;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMVoiceCallManager;
import com.easemob.chat.TextMessageBody;

/**
 * 语音通话：username 为对方，isComingCall 为来电（接听或拒绝），否则呼叫对方。结束后在会话中记下这次通话
 */
public class VoiceCallActivity extends BaseActivity {
	String username;
	boolean isIncomingCall;
	boolean isAnswered;
	boolean hungUpByMe;
	/**
	 * onCallFinished picks the record text from this outcome. It starts as CANCED, which maps to
	 * the default text, and refuse sets it to REFUESD.
	 */
	CallStatus callingState = CallStatus.CANCED;
	String callDuration;
	TextView callStateText;
	TextView statusText;
	Chronometer chronometer;
	Handler handler;
	/** 没有随应用提供提示音，呼出时不响铃 */
	SoundPool soundPool;
	int streamId;
	CallStateListener connection;
	private Ringtone ringtone;
	private View answerButton, refuseButton, hangupButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.activity_voice_call);
		handler = new Handler();
		callStateText = (TextView) findViewById(R.id.tv_call_state);
		// Both fields refer to the same TextView.
		statusText = callStateText;
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		answerButton = findViewById(R.id.btn_answer_call);
		refuseButton = findViewById(R.id.btn_refuse_call);
		hangupButton = findViewById(R.id.btn_hangup_call);
		username = getIntent().getStringExtra("username");
		isIncomingCall = getIntent().getBooleanExtra("isComingCall", false);
		((TextView) findViewById(R.id.tv_nick)).setText(username);
		new VoiceCallConnectTask(this).run();
		if (isIncomingCall) {
			callStateText.setText("来电...");
			hangupButton.setVisibility(View.GONE);
			// Incoming calls play the system default ringtone. getRingtone can return null, hence
			// the check.
			ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
			if (ringtone != null) {
				ringtone.play();
			}
		} else {
			answerButton.setVisibility(View.GONE);
			refuseButton.setVisibility(View.GONE);
			try {
				EMVoiceCallManager.getInstance().makeVoiceCall(username);
			} catch (Exception e) {
				// This already runs on the UI thread, so runOnUiThread runs the toast task
				// immediately, and the activity then closes.
				runOnUiThread(new VoiceCallToastTask(this));
				finish();
			}
		}
	}

	/** 监听通话状态 */
	CallStateListener createConnection() {
		// Registers a new CallStateListener with the call manager. onDestroy removes the listener
		// held in connection, so the one returned here must end up in that field.
		CallStateListener listener = new CallStateListener(this);
		EMVoiceCallManager.getInstance().addCallStateChangeListener(listener);
		return listener;
	}

	void onCallConnected() {
		isAnswered = true;
		stopRinging();
		answerButton.setVisibility(View.GONE);
		refuseButton.setVisibility(View.GONE);
		hangupButton.setVisibility(View.VISIBLE);
	}

	/** 通话结束：在与对方的会话中保存通话记录 */
	void onCallFinished() {
		stopRinging();
		String text;
		switch (callingState) {
		case NORMAL:
			text = "通话时长" + callDuration;
			break;
		case REFUESD:
			text = "已拒绝";
			break;
		case BEREFUESD:
			text = "对方已拒绝";
			break;
		case OFFLINE:
			text = "对方不在线";
			break;
		case BUSY:
			text = "对方正在通话中";
			break;
		case NORESPONSE:
			text = "对方未接听";
			break;
		case UNANSWERED:
			text = "未接听";
			break;
		default:
			text = "已取消";
			break;
		}
		EMMessage message;
		// An incoming call is stored as a message received from the other party and an outgoing
		// call as one sent to them, so the record sits on the matching side of the chat.
		if (isIncomingCall) {
			message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
			message.setFrom(username);
		} else {
			message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.setReceipt(username);
		}
		message.addBody(new TextMessageBody(text));
		// ChatMessageAdapter prefixes texts that carry this attribute with the voice_call string.
		message.setAttribute("is_voice_call", true);
		// Marked SUCCESS because ChatMessageAdapter sends any outgoing message still in CREATE
		// status when it is shown. This record is only added locally to the conversation.
		message.status = EMMessage.Status.SUCCESS;
		EMChatManager.getInstance().getConversation(username).addMessage(message);
	}

	public void answer(View view) {
		EMVoiceCallManager.getInstance().answerCall();
	}

	public void refuse(View view) {
		hungUpByMe = true;
		EMVoiceCallManager.getInstance().rejectCall();
		callingState = CallStatus.REFUESD;
	}

	public void hangup(View view) {
		hungUpByMe = true;
		EMVoiceCallManager.getInstance().endCall();
	}

	private void stopRinging() {
		// The ringtone is null for outgoing calls, so stopping is skipped.
		if (ringtone != null && ringtone.isPlaying()) {
			ringtone.stop();
		}
	}

	@Override
	public void onBackPressed() {
		// 返回即挂断，挂断后页面自行关闭
		hangup(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopRinging();
		// Unregistering stops the call manager from calling back into the destroyed activity.
		EMVoiceCallManager.getInstance().removeCallStateChangeListener(connection);
	}
}
