/*
 * One history entry made of two strings, flag and typedate. Each is read and written through plain
 * accessors, with no checking or conversion.
 */
package com.melvetro.gohealth.model;

public class BluetoothHandHistoryInfo {

    String flag;
    String typedate;

    public String getTypedate() {
        return this.typedate;
    }

    public void setTypedate(String typedate) {
        this.typedate = typedate;
    }

    public String getFlag() {
        return this.flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
