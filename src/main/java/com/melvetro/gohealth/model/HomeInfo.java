/*
 * Thirteen String fields with getters only, holding everything the home page shows. Because
 * stepSize and aimStepSize are integer strings, a ratio between them needs both parsed first: for
 * example, "6000" and "10000" give 0.6. An empty or null string fails that parse.
 */
package com.melvetro.gohealth.model;

/**
 * The home page: profile, level, points, honors and today's walking; stepSize and aimStepSize are integer strings.
 */
public class HomeInfo {
    String username;
    String userIcon;
    String userHeight;
    String userWeight;
    String sex;
    String age;
    String rank;
    String iIntegral;
    String honor;
    String stepSize;
    String mileage;
    String heat;
    String aimStepSize;

    public String getUsername() {
        return this.username;
    }

    public String getUserIcon() {
        return this.userIcon;
    }

    public String getUserHeight() {
        return this.userHeight;
    }

    public String getUserWeight() {
        return this.userWeight;
    }

    public String getSex() {
        return this.sex;
    }

    public String getAge() {
        return this.age;
    }

    public String getRank() {
        return this.rank;
    }

    /**
     * The getter keeps the field's spelling, getiIntegral with a lower-case i after get, so
     * callers must use that exact name.
     */
    public String getiIntegral() {
        return this.iIntegral;
    }

    public String getHonor() {
        return this.honor;
    }

    public String getStepSize() {
        return this.stepSize;
    }

    public String getMileage() {
        return this.mileage;
    }

    public String getHeat() {
        return this.heat;
    }

    public String getAimStepSize() {
        return this.aimStepSize;
    }
}
