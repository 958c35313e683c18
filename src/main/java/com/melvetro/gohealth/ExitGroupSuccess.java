/*
 * UI-thread step that runs after the user left the group. It closes the progress dialog, finishes
 * the details screen with RESULT_OK and also finishes the chat screen.
 */
package com.melvetro.gohealth;

import android.app.Activity;

class ExitGroupSuccess implements Runnable {
        final ExitGroupTask exitTask;
        ExitGroupSuccess(ExitGroupTask exitTask) {
            this.exitTask = exitTask;
        }
        @Override
        public void run() {
                    exitTask.activity.progressDialog.dismiss();
                    exitTask.activity.setResult(Activity.RESULT_OK);
                    exitTask.activity.finish();
            ChatActivity.instance.finish();
        }
    }
