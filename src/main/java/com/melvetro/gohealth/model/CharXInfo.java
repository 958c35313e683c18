/*
 * Seven String fields with getters only: a label and six series values. Nothing here parses them,
 * so a value that is not a number fails only in the code that parses it.
 */
package com.melvetro.gohealth.model;

/**
 * One point of the walking or sleep chart; the values are numeric strings the fragments parse.
 */
public class CharXInfo {
    String text;
    String steptsValue;
    String kmValue;
    String calValue;
    String steptRate;
    String deepSleep;
    String lightSleep;

    public String getText() {
        return this.text;
    }

    public String getSteptsValue() {
        return this.steptsValue;
    }

    public String getKmValue() {
        return this.kmValue;
    }

    public String getCalValue() {
        return this.calValue;
    }

    public String getSteptRate() {
        return this.steptRate;
    }

    public String getDeepSleep() {
        return this.deepSleep;
    }

    public String getLightSleep() {
        return this.lightSleep;
    }
}
