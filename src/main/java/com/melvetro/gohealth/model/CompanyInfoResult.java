/*
 * The getter returns the stored list itself, which is null when no list was filled in.
 */
package com.melvetro.gohealth.model;

import java.util.List;

/**
 * The list of team activities or team news under result.data.
 */
public class CompanyInfoResult {
    List<CompanyActivityInfo> data;

    public List<CompanyActivityInfo> getData() {
        return this.data;
    }
}
