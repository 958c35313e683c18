// Stand-in for the chat SDK, written from the app's callers: voice calls of the logged-in user.
// There is no audio and no other side: what the other side does comes through the receive* methods.
package com.easemob.chat;

import android.content.Intent;

import com.easemob.chat.EMCallStateChangeListener.CallError;
import com.easemob.chat.EMCallStateChangeListener.CallState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMVoiceCallManager {
    static EMVoiceCallManager instance = new EMVoiceCallManager();
    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<EMCallStateChangeListener>();
    /** The other side of the call, null when there is none. */
    private String peer;
    private boolean incoming;
    private boolean accepted;

    public static EMVoiceCallManager getInstance() {
        return instance;
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    /** The other side of the call in progress, or null. */
    public String getCallPeer() {
        return peer;
    }

    /** Calls the user: CONNECTING, then CONNECTED while it rings there. Throws when not logged in or in a call. */
    public void makeVoiceCall(String username) {
        EMChatManager.getInstance().requireCurrent();
        if (peer != null) {
            throw new IllegalStateException("already in a call");
        }
        peer = username;
        incoming = false;
        accepted = false;
        // Both states reach the listeners at once, on the calling thread and before makeVoiceCall
        // returns, with no other side involved; the real SDK reports them later, from its own
        // thread, as the call actually connects.
        fire(CallState.CONNECTING, null);
        fire(CallState.CONNECTED, null);
    }

    /** Answers the incoming call: ACCEPTED. */
    public void answerCall() {
        if (peer == null || !incoming || accepted) {
            throw new IllegalStateException("no call to answer");
        }
        accepted = true;
        fire(CallState.ACCEPTED, null);
    }

    /** Declines the incoming call: DISCONNNECTED. */
    public void rejectCall() {
        if (peer != null && incoming && !accepted) {
            end(null);
        }
    }

    /** Hangs up: DISCONNNECTED. */
    public void endCall() {
        if (peer != null) {
            end(null);
        }
    }

    /**
     * Stand-in hook: the account `from` calls the logged-in user; the incoming-call broadcast is sent.
     * False (the caller hears busy) when not logged in or already in a call.
     */
    public boolean receiveVoiceCall(String from) {
        if (EMChatManager.getInstance().current == null || peer != null) {
            return false;
        }
        peer = from;
        incoming = true;
        accepted = false;
        EMChatManager.getInstance().broadcast(new Intent(EMChatManager.ACTION_INCOMING_CALL)
                .putExtra("from", from).putExtra("type", "voice"), false);
        return true;
    }

    /** Stand-in hook: the called user answers: ACCEPTED. */
    public void receiveCallAnswered() {
        if (peer != null && !incoming && !accepted) {
            accepted = true;
            fire(CallState.ACCEPTED, null);
        }
    }

    /** Stand-in hook: the other side ends the call (error null: hung up; or why, e.g. REJECTED, ERROR_BUSY): DISCONNNECTED. */
    public void receiveCallEnded(CallError error) {
        if (peer != null) {
            end(error);
        }
    }

    private void end(CallError error) {
        peer = null;
        fire(CallState.DISCONNNECTED, error);
    }

    private void fire(CallState state, CallError error) {
        for (EMCallStateChangeListener listener : listeners) {
            listener.onCallStateChanged(state, error);
        }
    }
}
