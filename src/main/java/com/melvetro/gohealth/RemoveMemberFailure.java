/*
 * UI-thread step that runs when removing a member threw. It shows the exception message in a long
 * toast; RemoveMemberTask has already dismissed the progress dialog.
 */
package com.melvetro.gohealth;

import android.widget.Toast;

class RemoveMemberFailure implements  Runnable{
    final RemoveMemberTask removeTask;
    final  Exception exception;

    RemoveMemberFailure(RemoveMemberTask removeTask,Exception e) {
        this.removeTask = removeTask;
        this.exception=e;
    }

    @Override
    public void run() {
        Toast.makeText(this.removeTask.itemListener.adapter.activity.getApplicationContext(), "删除失败：" + this.exception.getMessage(),
                Toast.LENGTH_LONG).show();
    }
}
