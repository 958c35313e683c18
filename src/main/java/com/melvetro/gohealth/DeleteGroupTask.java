/*
 * Background job that leaves and dissolves the activity's group through the chat SDK. It then
 * posts DeleteGroupSuccess to the UI thread, or DeleteGroupFailure with the exception if the call
 * throws.
 */
package com.melvetro.gohealth;

import com.easemob.chat.EMGroupManager;

 class DeleteGroupTask implements Runnable {
    GroupDetailsActivity activity;

    DeleteGroupTask (GroupDetailsActivity activity){
        this.activity=activity;
    }

     @Override
     public void run() {
        try {
            // 退出并解散群聊
            EMGroupManager.getInstance().exitAndDeleteGroup(activity.groupId);

            activity.runOnUiThread(new DeleteGroupSuccess(this));
        } catch (final Exception e) {
            activity.runOnUiThread(new DeleteGroupFailure(this,e));
        }
    }
}
