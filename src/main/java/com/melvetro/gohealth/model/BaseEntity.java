/*
 * Two ints with getters only; left unset they read 0, so a reply without paging looks like page 0
 * of 0.
 */
package com.melvetro.gohealth.model;

/**
 * Paging of a list result: the page this reply holds and how many pages there are.
 */
public class BaseEntity {
    int curPage;
    int totalPage;

    public int getCurPage() {
        return this.curPage;
    }

    public int getTotalPage() {
        return this.totalPage;
    }
}
