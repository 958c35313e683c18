/*
 * On each tick, shows the message's send progress as a percentage. On SUCCESS or FAIL it hides the
 * progress views and cancels the timer; FAIL also shows the fail icon and a toast.
 */
package com.melvetro.gohealth.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.melvetro.gohealth.R;

class SendProgressUpdater implements Runnable {

    final SendProgressTask task;

    SendProgressUpdater(SendProgressTask task) {
        this.task = task;
    }

    public void run() {
        this.task.holder.progressBar.setVisibility(View.VISIBLE);
        this.task.holder.progressText.setVisibility(View.VISIBLE);
        // progress is read from the message on every tick, so 40 shows as "40%".
        this.task.holder.progressText.setText(this.task.message.progress + "%");
        if (this.task.message.status == EMMessage.Status.SUCCESS) {
            this.task.holder.progressBar.setVisibility(View.GONE);
            this.task.holder.progressText.setVisibility(View.GONE);
            // Cancelling the Timer stops all further ticks; on SUCCESS, the views made visible
            // above in this same run end up hidden.
            this.task.timer.cancel();
        } else if (this.task.message.status == EMMessage.Status.FAIL) {
            this.task.holder.progressBar.setVisibility(View.GONE);
            this.task.holder.progressText.setVisibility(View.GONE);
            this.task.holder.failIcon.setVisibility(View.VISIBLE);
            // Any other status keeps the views visible and the timer running.
            Toast.makeText(this.task.adapter.activity, this.task.adapter.activity.getString(R.string.send_fail) + this.task.adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
            this.task.timer.cancel();
            return;
        }
    }
}
