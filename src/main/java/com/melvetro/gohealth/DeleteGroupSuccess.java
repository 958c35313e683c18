/*
 * UI-thread step that runs after the group was dissolved. It closes the progress dialog and
 * finishes the details screen with RESULT_OK.
 */
package com.melvetro.gohealth;

import android.app.Activity;

class DeleteGroupSuccess implements Runnable {
    final DeleteGroupTask deleteTask;

    DeleteGroupSuccess(DeleteGroupTask deleteTask) {
        this.deleteTask = deleteTask;
    }

    @Override
    public void run() {
        this.deleteTask.activity.progressDialog.dismiss();
        // The chat screen is closed too.
        this.deleteTask.activity.setResult(Activity.RESULT_OK);
        this.deleteTask.activity.finish();
        ChatActivity.instance.finish();
    }
}
