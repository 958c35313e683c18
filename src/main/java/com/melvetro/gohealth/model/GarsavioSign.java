/*
 * Two Strings with getters only; since url ends in "/", a path appended to it needs no separator.
 */
package com.melvetro.gohealth.model;

/**
 * The doctor Q&A site's base url (ending in "/") and the sign for its login link.
 */
public class GarsavioSign {
    String url;
    String sign;

    public String getUrl() {
        return this.url;
    }

    public String getSign() {
        return this.sign;
    }
}
