/*
 * Four String fields with getters only; value is kept as text, so whatever displays it has to
 * attach the unit that state selects.
 */
package com.melvetro.gohealth.model;

/**
 * A row of an activity ranking; state "1" means value is in km, else points.
 */
public class HDPaiMingData {
    String nickname;
    String headUrl;
    String value;
    String state;

    public String getNickname() {
        return this.nickname;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public String getValue() {
        return this.value;
    }

    public String getState() {
        return this.state;
    }
}
