/*
 * Response wrapper whose result is a BluetoothHandHistoryFlag, which in turn holds the list of
 * history entries.
 */
package com.melvetro.gohealth.model;

public class BluetoothHandHistoryResp extends BaseHttpCallResp {
    BluetoothHandHistoryFlag result;

    public BluetoothHandHistoryFlag getResult() {
        return this.result;
    }

    public void setResult(BluetoothHandHistoryFlag result) {
        this.result = result;
    }
}
