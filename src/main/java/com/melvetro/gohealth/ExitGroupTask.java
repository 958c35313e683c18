/*
 * Background job that leaves the activity's group through the chat SDK. It posts ExitGroupSuccess
 * to the UI thread, or ExitGroupFailure with the thrown exception.
 */
package com.melvetro.gohealth;

import com.easemob.chat.EMGroupManager;

class ExitGroupTask implements Runnable {
    GroupDetailsActivity activity;
    ExitGroupTask (GroupDetailsActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        try {
            // 退出群聊
            EMGroupManager.getInstance().exitFromGroup(activity.groupId);
            
            activity.runOnUiThread(new ExitGroupSuccess(this));
        } catch (final Exception e) {
            activity.runOnUiThread(new ExitGroupFailure(this,e));
        }
    }
}
