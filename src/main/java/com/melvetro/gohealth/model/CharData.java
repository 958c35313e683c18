/*
 * Chart data held as two separate lists: CharXInfo values for the x axis and CharYInfo values for
 * the y axis. Nothing here keeps their lengths equal.
 */
package com.melvetro.gohealth.model;

import java.util.List;

public class CharData {
    private List<CharXInfo> xaxis;
    private List<CharYInfo> yaxis;

    public List<CharYInfo> getYaxis() {
        return this.yaxis;
    }

    public void setYaxis(List<CharYInfo> yaxis) {
        this.yaxis = yaxis;
    }

    public List<CharXInfo> getXaxis() {
        return this.xaxis;
    }

    public void setXaxis(List<CharXInfo> xaxis) {
        this.xaxis = xaxis;
    }
}
