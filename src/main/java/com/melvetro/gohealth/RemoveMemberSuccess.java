/*
 * UI-thread step that runs after a member was removed. It closes the progress dialog, redraws the
 * member grid and rewrites the header as the group name plus the new member count.
 */
package com.melvetro.gohealth;

import android.widget.TextView;

class RemoveMemberSuccess implements  Runnable{
    final RemoveMemberTask removeTask;

    RemoveMemberSuccess(RemoveMemberTask removeTask) {
        this.removeTask = removeTask;
    }

        @Override
        public void run() {
            removeTask.dialog.dismiss();
            removeTask.itemListener.adapter.notifyDataSetChanged();
            ((TextView) removeTask.itemListener.adapter.activity.findViewById(R.id.group_name)).setText(removeTask.itemListener.adapter.activity.group.getGroupName()
                    + "(" + removeTask.itemListener.adapter.activity.group.getAffiliationsCount() + "人)");


            }
        }
