/*
 * An absent status defaults to 0, which is not 200, so it never counts as success.
 */
package com.melvetro.gohealth.model;

/**
 * The envelope every server reply shares: status 200 means success, message is shown to the user.
 */
public class BaseHttpCallResp {
    int status;
    String message;

    public int getStatus() {
        return this.status;
    }

    public String getMessage() {
        return this.message;
    }
}
