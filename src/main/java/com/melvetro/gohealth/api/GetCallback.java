/*
 * Receives the finished GET request from the AQuery client, parses the body stream into
 * responseType through ResponseParser, and hands an HttpResponse to the caller's listener.
 */
package com.melvetro.gohealth.api;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.InputStream;

class GetCallback extends AjaxCallback {
    final HttpCaller caller;
    final Class responseType;
    final ResponseCallback listener;

    GetCallback(HttpCaller caller, Class responseType,
                ResponseCallback listener) {
        this.caller = caller;
        this.responseType = responseType;
        this.listener = listener;
    }

    @Override
    public void callback(String url, Object object,
                         AjaxStatus status) {
        // The cast holds because HttpCaller.httpGet asks AQuery for InputStream.class.
        handleResponse(url, (InputStream) object, status);
    }

    public void handleResponse(String url,
                               InputStream stream, AjaxStatus status) {

        HttpResponse response = new HttpResponse();
        response.setStatusCode(status.getCode());

        ResponseParser parser = new ResponseParser(responseType);

        if (stream != null) {
            Object data = parser.parse(stream);
            response.setData(data);
        }
        // Always called, even with no body. In that case data stays null and only the status code
        // is set, so listeners must check for null.
        listener.onResponse(response);
    }
}
