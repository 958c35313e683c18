/*
 * One honor entry made of five strings: eName, gTime, honorType, shareUrl and steptsNum. All are
 * plain fields with matching accessors and no validation. The accessors for eName and gTime keep
 * the lowercase letter after get (geteName, getgTime), and the field steptsNum keeps its spelling
 * in its accessors.
 */
package com.melvetro.gohealth.model;

public class HonorInfo {
    String eName;
    String gTime;
    String honorType;
    String shareUrl;
    String steptsNum;

    public String geteName() {
        return this.eName;
    }

    public void seteName(String eName) {
        this.eName = eName;
    }

    public String getgTime() {
        return this.gTime;
    }

    public void setgTime(String gTime) {
        this.gTime = gTime;
    }

    public String getHonorType() {
        return this.honorType;
    }

    public void setHonorType(String honorType) {
        this.honorType = honorType;
    }

    public String getSteptsNum() {
        return this.steptsNum;
    }

    public void setSteptsNum(String steptsNum) {
        this.steptsNum = steptsNum;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
