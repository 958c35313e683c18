/*
 * totalCount is a String, so it must be parsed before it can be used as a number, and data is null
 * when absent.
 */
package com.melvetro.gohealth.model;

import java.util.List;

/**
 * The system messages and their count.
 */
public class SettingNews {
    List<SettingNewsData> data;
    String totalCount;

    public List<SettingNewsData> getData() {
        return this.data;
    }

    public String getTotalCount() {
        return this.totalCount;
    }
}
