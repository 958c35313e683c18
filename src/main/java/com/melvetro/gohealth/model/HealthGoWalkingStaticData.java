/*
 * Totals for calories, mileage and step count, each held as a string in a private field. No unit
 * or number format is enforced here. Callers converting these values must handle whatever text
 * arrives.
 */
package com.melvetro.gohealth.model;

public class HealthGoWalkingStaticData {
    private String totalCalorie;
    private String totalMileage;
    private String totalStepSize;

    public String getTotalStepSize() {
        return this.totalStepSize;
    }

    public void setTotalStepSize(String totalStepSize) {
        this.totalStepSize = totalStepSize;
    }

    public String getTotalCalorie() {
        return this.totalCalorie;
    }

    public void setTotalCalorie(String totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public String getTotalMileage() {
        return this.totalMileage;
    }

    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }
}
