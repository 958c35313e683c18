/*
 * Handles taps on a group member cell. Outside the adapter's delete mode nothing happens. In
 * delete mode a blocking progress dialog appears and RemoveMemberTask runs on a new thread.
 */
package com.melvetro.gohealth;

import android.app.ProgressDialog;
import android.view.View;

/**
 * 群成员格子：删除模式下点击即把该成员移出群组（在后台线程中执行），否则不做处理
 */
class MemberItemClickListener implements View.OnClickListener {
    final MemberGridAdapter adapter;
    final String username;

    MemberItemClickListener(MemberGridAdapter adapter, String username) {
        this.adapter = adapter;
        this.username = username;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.deleteMode) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(adapter.activity);
        dialog.setMessage("正在移除...");
        // An outside touch cannot close the dialog, so the user waits while the removal is
        // underway.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        new Thread(new RemoveMemberTask(this, username, dialog)).start();
    }
}
