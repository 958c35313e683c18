/*
 * UI-thread step for a failed group refresh. It only hides the progress bar, so the screen keeps
 * its earlier data.
 */
package com.melvetro.gohealth;

import android.view.View;

class RefreshGroupFailure implements Runnable{
    final RefreshGroupTask refreshTask;

    RefreshGroupFailure(RefreshGroupTask refreshTask) {
        this.refreshTask = refreshTask;
    }

    @Override
    public void run() {
        refreshTask.activity.progressBar.setVisibility(View.INVISIBLE);

    }
}
