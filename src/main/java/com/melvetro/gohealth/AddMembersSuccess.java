/*
 * UI-thread step that AddMembersTask posts after members were added or invited. It redraws the
 * member grid, rewrites the header as the group name plus its member count, then closes the
 * progress dialog.
 */
package com.melvetro.gohealth;

import android.widget.TextView;

 class AddMembersSuccess implements Runnable {
        AddMembersTask addTask;

        AddMembersSuccess(AddMembersTask addTask) {
            this.addTask = addTask;
        }

        @Override
        public void run() {
                    addTask.activity.adapter.notifyDataSetChanged();
                    ((TextView) addTask.activity.findViewById(com.melvetro.gohealth.R.id.group_name))
                            .setText(addTask.activity.group.getGroupName() + "(" + addTask.activity.group.getAffiliationsCount()
                                    + "人)");
                    addTask.activity.progressDialog.dismiss();
        }
    }
