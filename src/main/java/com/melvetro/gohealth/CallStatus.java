/*
 * Call outcome values that the call runnables assign to callingState.
 */
package com.melvetro.gohealth;

enum CallStatus {
    CANCED, NORMAL, REFUESD, BEREFUESD, UNANSWERED, OFFLINE, NORESPONSE, BUSY
}
