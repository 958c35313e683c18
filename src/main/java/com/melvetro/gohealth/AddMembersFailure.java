/*
 * UI-thread step that AddMembersTask posts when adding or inviting members throws. It closes the
 * progress dialog and shows the exception message in a long toast.
 */
package com.melvetro.gohealth;

import android.widget.Toast;

 class AddMembersFailure implements Runnable {
    AddMembersTask addTask;
    Exception exception;

        AddMembersFailure(AddMembersTask addTask,Exception e) {
            this.addTask = addTask;
            this.exception=e;
        }
        @Override
        public void run() {
                        addTask.activity.progressDialog.dismiss();
                        Toast.makeText(addTask.activity.getApplicationContext(), "添加群成员失败: " + this.exception.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
