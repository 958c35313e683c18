/*
 * Receives the HttpResponse of an asynchronous request from GetCallback or PostCallback.
 */
package com.melvetro.gohealth.api;

public interface ResponseCallback {
    void onResponse(HttpResponse httpResponse);

}
