/*
 * Declares what a touch gesture detector offers: event input, a scaling query and a gesture
 * listener.
 */
package app.gesture.detector;

import android.view.MotionEvent;

import com.melvetro.gohealth.photoview.OnGestureListener;

/**
 * 手势
 */
public interface GestureDetector2 {

    boolean isScaling();

    boolean onTouchEvent(MotionEvent ev);

    void setListener(OnGestureListener listener);
}
