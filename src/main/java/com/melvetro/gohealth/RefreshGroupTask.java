/*
 * Background job that fetches the activity's group from the server and stores it in the SDK's
 * local copy. It then posts RefreshGroupSuccess, or RefreshGroupFailure if either call throws.
 */
package com.melvetro.gohealth;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

class RefreshGroupTask implements Runnable {
    GroupDetailsActivity activity;
    RefreshGroupTask(GroupDetailsActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        try {
            EMGroup returnGroup = EMGroupManager.getInstance().getGroupFromServer(activity.groupId);
            // 更新本地数据
            EMGroupManager.getInstance().createOrUpdateLocalGroup(returnGroup);

            activity.runOnUiThread(new RefreshGroupSuccess(this));
        } catch (Exception e) {
            activity.runOnUiThread(new RefreshGroupFailure(this));
        }
    }
}
