/*
 * UI-thread step that fills GroupDetailActivity's title, time and source views from the detail
 * result and renders the result's HTML content in the web view.
 */
package com.melvetro.gohealth;

import com.melvetro.gohealth.model.GroupDetailResp;

class GroupDetailUpdater implements Runnable {
    final GroupDetailResp response;
    final GroupDetailCallback callback;

    GroupDetailUpdater(GroupDetailCallback callback, GroupDetailResp response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.activity.titleView.setText(this.response.getResult().getTitle());
        callback.activity.timeView.setText(this.response.getResult().getCreateTime());
        callback.activity.fromView.setText("来源:" + this.response.getResult().getSource());
        // With a null base URL, relative links in the content are not resolved against any site.
        callback.activity.webView.loadDataWithBaseURL(null, this.response.getResult().getContent(), "text/html;charset=UTF-8", "UTF-8", null);
    }
}
