/*
 * Holds a list of BluetoothHandHistoryInfo entries under the field name flag;
 * BluetoothHandHistoryResp uses it as its result.
 */
package com.melvetro.gohealth.model;

import java.util.List;

public class BluetoothHandHistoryFlag {
    List<BluetoothHandHistoryInfo> flag;

    public List<BluetoothHandHistoryInfo> getFlag() {
        return this.flag;
    }

    public void setFlag(List<BluetoothHandHistoryInfo> flag) {
        this.flag = flag;
    }
}
