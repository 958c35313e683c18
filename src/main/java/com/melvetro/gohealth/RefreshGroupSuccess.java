/*
 * UI-thread step that runs after the group was reloaded from the server. It rewrites the header as
 * the group name plus its member count, hides the progress bar and redraws the grid, then shows
 * the buttons and icons that match the user's role and the group's blocking state.
 */
package com.melvetro.gohealth;

import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;

 class RefreshGroupSuccess implements Runnable {
        final RefreshGroupTask refreshTask;

        RefreshGroupSuccess(RefreshGroupTask refreshTask) {
            this.refreshTask = refreshTask;
        }
        @Override
        public void run() {
            ((TextView) refreshTask.activity.findViewById(R.id.group_name)).setText(refreshTask.activity.group.getGroupName() + "("
                    + refreshTask.activity.group.getAffiliationsCount() + "人)");
            refreshTask.activity.progressBar.setVisibility(View.INVISIBLE);
            refreshTask.activity.adapter.notifyDataSetChanged();
            // The owner gets the exit-and-dissolve button and everyone else gets the plain exit
            // button, so exactly one of the two is visible.
            if (EMChatManager.getInstance().getCurrentUser().equals(refreshTask.activity.group.getOwner())) {
                refreshTask.activity.exitButton.setVisibility(View.GONE);
                refreshTask.activity.exitDeleteButton.setVisibility(View.VISIBLE);
            } else {
                refreshTask.activity.exitButton.setVisibility(View.VISIBLE);
                refreshTask.activity.exitDeleteButton.setVisibility(View.GONE);
            }
            System.out.println("group msg is blocked:" + refreshTask.activity.group.getMsgBlocked());
            // Exactly one of the blocked and unblocked icons is visible, following the group's
            // message-blocking flag.
            if (refreshTask.activity.group.getMsgBlocked()) {
                refreshTask.activity.blockMsgIcon.setVisibility(View.VISIBLE);
                refreshTask.activity.unblockMsgIcon.setVisibility(View.INVISIBLE);

            } else {
                refreshTask.activity.blockMsgIcon.setVisibility(View.INVISIBLE);
                refreshTask.activity.unblockMsgIcon.setVisibility(View.VISIBLE);
            }
        }
    }
