/*
 * UI-thread step that runs when leaving the group threw. It closes the progress dialog and shows
 * the exception message in a long toast.
 */
package com.melvetro.gohealth;

import android.widget.Toast;

class ExitGroupFailure implements Runnable {
    final ExitGroupTask exitTask;
    final Exception exception;
        ExitGroupFailure(ExitGroupTask exitTask,Exception e) {
            this.exitTask = exitTask;
            this.exception=e;
        }
        @Override
        public void run() {
                    exitTask.activity.progressDialog.dismiss();
                    Toast.makeText(exitTask.activity.getApplicationContext(), "退出群聊失败: " + exception.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
