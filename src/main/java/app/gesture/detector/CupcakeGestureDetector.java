/*
 * Turns touch events into drag and fling callbacks on an OnGestureListener, reading the first
 * pointer's coordinates by default and doing no scaling. A down event obtains a VelocityTracker
 * and records an anchor point. Moves are ignored until the offset from that anchor reaches the
 * system touch slop; after that, each move reports its delta and advances the anchor. On up, a
 * drag whose larger velocity component reaches the system minimum fling velocity also reports a
 * fling. Up or cancel recycles the tracker, and subclasses can change the coordinate source by
 * overriding getEventX and getEventY.
 */
package app.gesture.detector;

import android.content.Context;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.melvetro.gohealth.photoview.OnGestureListener;

/**
 * 除去和任何缩放相关的操作
 */
public class CupcakeGestureDetector implements GestureDetector2 {

    /**
     * ScaleListener also reads this field directly. No callback checks it for null, so setListener
     * must be called before any gesture.
     */
    protected OnGestureListener listener;
    protected float lastMotionX;
    protected float lastMotionY;
    // 最小速度
    final float minimumFlingVelocity;
    // 是否可以拖拽
    private boolean isDragging;
    // 速度追踪器
    private VelocityTracker velocityTracker;

    final float touchSlop;

    @Override
    public void setListener(OnGestureListener listener) {
        this.listener = listener;
    }

    public CupcakeGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    protected float getEventX(MotionEvent event) {
        return event.getX();
    }

    protected float getEventY(MotionEvent event) {
        return event.getY();
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // getAction is compared unmasked, so secondary-pointer down and up events match no case
        // and leave the state unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                } else {
                    Log.i("CupcakeGestureDetector",
                            "Velocity tracker is null");
                }

                lastMotionX = getEventX(ev);
                lastMotionY = getEventY(ev);
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = getEventX(ev);
                float y = getEventY(ev);
                float dx = x - lastMotionX, dy = y - lastMotionY;
                // Example: down at (0,0) and a move to (6,8) give a distance of 10; with a slop of
                // 8 the drag starts on this event and reports (6,8).
                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop

                    isDragging = FloatMath
                            .sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {

                    listener.onDrag(dx, dy);

                    // The anchor moves only while dragging, so moves below the slop are all
                    // measured from the down point and can add up past it.
                    lastMotionX = x;
                    lastMotionY = y;

                    // Velocity tracker
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (isDragging && null != velocityTracker) {
                    lastMotionX = getEventX(ev);
                    lastMotionY = getEventY(ev);

                    // Compute velocity in pixels per second
                    velocityTracker.addMovement(ev);
                    velocityTracker.computeCurrentVelocity(1000);

                    final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                            .getYVelocity();

                    // If the velocity is greater than minVelocity, perform a
                    // fling
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
                        // The reported position is the up point, and both velocities are negated
                        // before they are passed on.
                        listener.onFling(lastMotionX, lastMotionY, -vX, -vY);
                    }
                }

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        // Every event is reported as consumed, including actions that match no case.
        return true;
    }
}
