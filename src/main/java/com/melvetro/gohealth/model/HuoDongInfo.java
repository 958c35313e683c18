/*
 * The getter returns the stored list itself, which is null when it was never filled.
 */
package com.melvetro.gohealth.model;

import java.util.List;

/**
 * The list of the user's activities under result.data.
 */
public class HuoDongInfo {
    List<HuoDongInfoData> data;

    public List<HuoDongInfoData> getData() {
        return this.data;
    }
}
