/*
 * Ends the ranking list's pull-to-refresh state. GroupPaiMingRefreshListener posts it with a 500
 * ms delay once the page counter has passed totalPage.
 */
package com.melvetro.gohealth.fragment;

class GroupPaiMingRefreshCompleteTask implements Runnable {
    final GroupPaiMingRefreshListener refreshListener;

    GroupPaiMingRefreshCompleteTask(GroupPaiMingRefreshListener groupPaiMingRefreshListener) {
        this.refreshListener = groupPaiMingRefreshListener;
    }

    @Override
    public void run() {
        this.refreshListener.fragment.listView.onRefreshComplete();
    }
}
