/*
 * Background job that puts the given user IDs into the activity's group and then posts the outcome
 * to the UI thread as AddMembersSuccess or AddMembersFailure.
 */
package com.melvetro.gohealth;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

 class AddMembersTask implements Runnable {
    GroupDetailsActivity activity;
    String users[];
    AddMembersTask (GroupDetailsActivity activity,String[] users){
        this.activity=activity;
        this.users=users;
    }

     @Override
     public void run() {
        try {
            // 群主直接添加成员，其他人发送邀请
            if (EMChatManager.getInstance().getCurrentUser().equals(activity.group.getOwner())) {
                EMGroupManager.getInstance().addUsersToGroup(activity.groupId, users);
            } else {
                EMGroupManager.getInstance().inviteUser(activity.groupId, users, null);
            }
            // Reached only when the SDK call returned normally; an exception from either branch
            // posts the failure step with that exception instead.
            activity.runOnUiThread(new AddMembersSuccess(this));
        } catch (final Exception e) {
            activity.runOnUiThread(new AddMembersFailure(this,e));
        }
    }
}
