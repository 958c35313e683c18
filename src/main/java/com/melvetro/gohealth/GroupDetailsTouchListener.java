/*
 * Touch handler that ends the member grid's delete mode. A press while delete mode is on turns it
 * off and redraws the grid.
 */
package com.melvetro.gohealth;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class GroupDetailsTouchListener implements OnTouchListener {
    GroupDetailsActivity activity;

    GroupDetailsTouchListener(GroupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean ret = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                if (this.activity.adapter.deleteMode) {
                    this.activity.adapter.deleteMode = false;
                    this.activity.adapter.notifyDataSetChanged();

                    // Returning true consumes the press so it does not act further; outside delete
                    // mode every event passes on.
                    ret = true;
                }
            break;
            default:
                break;
        }
        return ret;
    }
}
