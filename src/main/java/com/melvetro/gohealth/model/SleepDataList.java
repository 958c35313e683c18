/*
 * Adds a typed result to the reply fields it inherits; result is never assigned here, so it stays
 * null unless filled from outside.
 */
package com.melvetro.gohealth.model;

import java.util.List;

/**
 * Reply whose result is the list of recent sleep records.
 */
public class SleepDataList extends BaseHttpCallResp {
    List<SleepData> result;

    public List<SleepData> getResult() {
        return this.result;
    }
}
