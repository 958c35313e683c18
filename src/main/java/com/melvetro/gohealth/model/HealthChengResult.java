/*
 * Result payload combining one HealthChengBmiInfo in bmiTabValue with a list of HealthChengInfo
 * rows in statistical. The two parts are set independently, and either may be null.
 */
package com.melvetro.gohealth.model;

import java.util.List;

public class HealthChengResult {
    HealthChengBmiInfo bmiTabValue;
    List<HealthChengInfo> statistical;

    public List<HealthChengInfo> getStatistical() {
        return this.statistical;
    }

    public void setStatistical(List<HealthChengInfo> statistical) {
        this.statistical = statistical;
    }

    public HealthChengBmiInfo getBmiTabValue() {
        return this.bmiTabValue;
    }

    public void setBmiTabValue(HealthChengBmiInfo bmiTabValue) {
        this.bmiTabValue = bmiTabValue;
    }
}
