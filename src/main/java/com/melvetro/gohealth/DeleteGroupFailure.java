package com.melvetro.gohealth;

import android.widget.Toast;

 /**
  * Dismisses the progress dialog and shows the dissolve error in a long toast.
  */
 class DeleteGroupFailure implements Runnable {
     final DeleteGroupTask deleteTask;
     final Exception exception;
     DeleteGroupFailure(DeleteGroupTask deleteTask,Exception e) {
            this.deleteTask = deleteTask;
         this.exception=e;
        }
        @Override
        public void run() {
            this.deleteTask.activity.progressDialog.dismiss();
            Toast.makeText(this.deleteTask.activity.getApplicationContext(), "解散群聊失败: " + this.exception.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
