/*
 * Follows one active finger through multi-touch events so the inherited gesture detector reads a
 * single pointer's coordinates. onTouchEvent updates the active pointer id on down, up, cancel and
 * pointer-up, then finds that pointer's index in the current event before passing the event to the
 * superclass, whose coordinate reads come back through getEventX and getEventY.
 */
package com.melvetro.gohealth.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import app.gesture.detector.CupcakeGestureDetector;

/**
 * @see CupcakeGestureDetector
 */
@TargetApi(Build.VERSION_CODES.ECLAIR)
public class ActivePointerTracker extends CupcakeGestureDetector {
    /**
     * -1 means no finger is down; any other value is the id of the pointer being followed.
     */
    private int activePointerId = -1;
    private int activePointerIndex = 0;

    public ActivePointerTracker(Context context) {
        super(context);
    }

    @Override
    protected float getEventX(MotionEvent ev) {
        try {
            // If the active id is not in this event, findPointerIndex gave -1 and this read
            // throws, so the first pointer's coordinate is used instead.
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    @Override
    protected float getEventY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex);

                // The active pointer went up: continue with the other one
                if (pointerId == activePointerId) {
                    // With two fingers down, lifting index 0 hands over to index 1 and lifting any
                    // other index hands over to index 0. The last-motion fields are reset to the
                    // remaining finger so the next move starts from its position.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastMotionX = ev.getX(newPointerIndex);
                    lastMotionY = ev.getY(newPointerIndex);
                }
                break;
        }

        // Runs for every action and before the superclass call, so getEventX and getEventY use the
        // index that belongs to this event.
        activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        return super.onTouchEvent(ev);
    }
}
