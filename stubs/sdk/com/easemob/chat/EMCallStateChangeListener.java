// Stand-in for the chat SDK, written from the app's callers (the SDK's spellings DISCONNNECTED and
// ERROR_INAVAILABLE kept): the states of a voice call.
package com.easemob.chat;

public interface EMCallStateChangeListener {
    enum CallState {
        CONNECTING, CONNECTED, ACCEPTED, DISCONNNECTED
    }

    enum CallError {
        REJECTED, ERROR_TRANSPORT, ERROR_INAVAILABLE, ERROR_BUSY, ERROR_NORESPONSE
    }

    /** error is null unless the call ended (DISCONNNECTED) for one of the reasons in CallError. */
    void onCallStateChanged(CallState callState, CallError error);
}
