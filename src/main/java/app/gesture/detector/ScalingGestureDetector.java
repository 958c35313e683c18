/*
 * Adds pinch scaling on top of ActivePointerTracker by feeding every touch event to a platform
 * ScaleGestureDetector. Its ScaleListener reports to this object's listener.
 */
package app.gesture.detector;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.melvetro.gohealth.photoview.ActivePointerTracker;

/**
 * 可缩放的手势
 */
@TargetApi(8)
public class ScalingGestureDetector extends ActivePointerTracker {
    protected final ScaleGestureDetector scaleDetector;

    public ScalingGestureDetector(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector sees each event before the parent's drag handling does.
        scaleDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
