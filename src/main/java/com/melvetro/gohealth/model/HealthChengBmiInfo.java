/*
 * Four values (bmi, bone, standardWeight and weight), all held as strings with no parsing or range
 * check. Any arithmetic on them needs conversion by the caller. HealthChengResult carries one
 * instance as bmiTabValue.
 */
package com.melvetro.gohealth.model;

public class HealthChengBmiInfo {
    String bmi;
    String bone;
    String standardWeight;
    String weight;

    public String getBmi() {
        return this.bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getBone() {
        return this.bone;
    }

    public void setBone(String bone) {
        this.bone = bone;
    }

    public String getWeight() {
        return this.weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getStandardWeight() {
        return this.standardWeight;
    }

    public void setStandardWeight(String standardWeight) {
        this.standardWeight = standardWeight;
    }
}
