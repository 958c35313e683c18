/*
 * Adds pinch detection on top of ActivePointerTracker. Every event first goes to a
 * ScaleGestureDetector, which reports to a ScaleListener built around this detector, and then to
 * the superclass's single-pointer handling.
 */
package com.melvetro.gohealth.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.gesture.detector.ScaleListener;

/**
 * @see ActivePointerTracker
 */
@TargetApi(Build.VERSION_CODES.FROYO)
class ScaleAwareDetector extends ActivePointerTracker {

    public ScaleAwareDetector(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    /**
     * Field initializers run after super() and before the constructor body, so this listener
     * already exists when the constructor passes it on.
     */
    private final ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleListener(this);
    private final ScaleGestureDetector mScaleDetector;

    @Override
    public boolean isScaling() {
        return mScaleDetector.isInProgress();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev){
        mScaleDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
