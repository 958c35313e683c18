/*
 * Background job that removes one user from the group. It reaches the activity through the clicked
 * member's listener and its adapter, then posts RemoveMemberSuccess or RemoveMemberFailure to the
 * UI thread.
 */
package com.melvetro.gohealth;

import android.app.ProgressDialog;

import com.easemob.chat.EMGroupManager;

class RemoveMemberTask implements Runnable{
    final MemberItemClickListener itemListener;
    final String username;
    final ProgressDialog dialog;

    RemoveMemberTask(MemberItemClickListener itemListener,String username, ProgressDialog progressDialog) {
        this.itemListener=itemListener;
        this.username=username;
        this.dialog=progressDialog;
    }
    @Override
    public void run() {
        try {
            // 执行删除操作
            EMGroupManager.getInstance().removeUserFromGroup(itemListener.adapter.activity.groupId, username);
            // Delete mode is turned off before the success step redraws the grid, so the badges
            // disappear in that same redraw.
            this.itemListener.adapter.deleteMode = false;
            this.itemListener.adapter.activity.runOnUiThread( new RemoveMemberSuccess(this) );
        } catch (final Exception e) {
            dialog.dismiss();
            this.itemListener.adapter.activity.runOnUiThread(new     RemoveMemberFailure (this,e));

        }
    }
}
