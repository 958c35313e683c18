package com.melvetro.gohealth.fragment;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GroupPaiMingRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final GroupPaiMingFragment fragment;

    GroupPaiMingRefreshListener(GroupPaiMingFragment groupPaiMingFragment) {
        this.fragment = groupPaiMingFragment;
    }

    /**
     * Each pull advances page first. A request goes out only while page is at most totalPage,
     * so with totalPage 3, pages up to 3 load.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.page++;
        if (this.fragment.totalPage + 1 > this.fragment.page) {
            this.fragment.loadRanking(this.fragment.type, this.fragment.page);
            return;
        }
        // No request ends this refresh, so the indicator is closed after 500 ms. Page stays
        // advanced.
        this.fragment.listView.postDelayed(new GroupPaiMingRefreshCompleteTask(this), 500);
        Toast.makeText(this.fragment.getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
    }
}
