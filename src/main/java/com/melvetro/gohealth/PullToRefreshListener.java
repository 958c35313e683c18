/*
 * Each pull-to-refresh starts a new thread that runs the activity's loadMoreTask. The listener
 * does no loading itself.
 */
package com.melvetro.gohealth;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

// 刷新监听器
class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final ChatActivity chatActivity;

    PullToRefreshListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        new Thread(chatActivity.loadMoreTask).start();
    }

}
