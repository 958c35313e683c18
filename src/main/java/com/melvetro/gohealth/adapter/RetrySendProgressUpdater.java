/*
 * On each tick, shows the message's send progress as a percentage. When the status reaches SUCCESS
 * or FAIL, it hides the progress views and cancels the timer so no further ticks run.
 */
package com.melvetro.gohealth.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.melvetro.gohealth.R;

class RetrySendProgressUpdater implements Runnable {

    final RetrySendProgressTask task;

    RetrySendProgressUpdater(RetrySendProgressTask task) {
        this.task = task;
    }

    public void run() {
        this.task.holder.progressBar.setVisibility(View.VISIBLE);
        this.task.holder.progressText.setVisibility(View.VISIBLE);
        // progress is read fresh from the message each tick; a value of 40 shows "40%".
        this.task.holder.progressText.setText(this.task.message.progress + "%");
        // Any status other than SUCCESS or FAIL leaves both progress views visible and the timer
        // running, so the next tick repeats this update. On SUCCESS, the views just shown are
        // hidden within the same run.
        if (this.task.message.status == EMMessage.Status.SUCCESS) {
            this.task.holder.progressBar.setVisibility(View.GONE);
            this.task.holder.progressText.setVisibility(View.GONE);
            this.task.timer.cancel();
        } else if (this.task.message.status == EMMessage.Status.FAIL) {
            this.task.holder.progressBar.setVisibility(View.GONE);
            this.task.holder.progressText.setVisibility(View.GONE);
            // The fail icon appears only on FAIL.
            this.task.holder.failIcon.setVisibility(View.VISIBLE);
            // The toast text joins the send_fail and connect_failuer_toast string resources.
            Toast.makeText(this.task.adapter.activity, this.task.adapter.activity.getString(R.string.send_fail) + this.task.adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
            this.task.timer.cancel();
            return;
        }
    }
}
