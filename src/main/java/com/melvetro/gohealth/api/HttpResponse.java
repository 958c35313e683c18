/*
 * Carries the outcome of one request to a ResponseCallback: the HTTP status code from AQuery and
 * the parsed body object, or null.
 */
package com.melvetro.gohealth.api;

public class HttpResponse {
    private int statusCode = 0;
    private Object data = null;
    private String errorMessage = null;
    private String requestTag = null;

    public boolean isSuccess() {
        // Checks the decimal text of the code: 200 and 204 are true, 404 is false, and the default
        // 0 is false. Any code whose digits start with 2 passes.
        return String.valueOf(this.getStatusCode()).startsWith("2");
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
