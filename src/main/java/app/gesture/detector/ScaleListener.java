/*
 * Forwards pinch-scale updates from a platform ScaleGestureDetector to the listener held by its
 * owning CupcakeGestureDetector.
 */
package app.gesture.detector;

import android.view.ScaleGestureDetector;

public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    final CupcakeGestureDetector owner;

    public ScaleListener(CupcakeGestureDetector owner) {
        this.owner = owner;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // A NaN or infinite factor is dropped. Returning false lets the platform detector keep
        // accumulating the span change instead of resetting it.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
            return false;
        owner.listener.onScale(scaleFactor, detector.getFocusX(),
                detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Do nothing.
    }
}
