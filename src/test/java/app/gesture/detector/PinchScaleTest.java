/*
 * Drives ScalingGestureDetector and ActivePointerTracker under Robolectric with hand-built
 * multi-touch MotionEvents, and records what reaches their OnGestureListener. Every event built
 * advances a shared clock by 20 ms. The scale and drag lists keep each callback in arrival order,
 * so the assertions can read the last entry or the nth one.
 */
package app.gesture.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;

import androidx.test.core.app.ApplicationProvider;

import com.melvetro.gohealth.photoview.ActivePointerTracker;
import com.melvetro.gohealth.photoview.OnGestureListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinchScaleTest {
	private final Context context = ApplicationProvider.getApplicationContext();
	/**
	 * Each entry holds the scale factor, focus x and focus y of one onScale call.
	 */
	private final List<float[]> scales = new ArrayList<float[]>();
	/**
	 * Each entry holds dx and dy of one onDrag call.
	 */
	private final List<float[]> drags = new ArrayList<float[]>();
	/**
	 * Event time in ms. It is raised by 20 before each event, so successive events are always
	 * strictly later.
	 */
	private long time = 0;

	private final OnGestureListener listener = new OnGestureListener() {
		@Override
		public void onDrag(float dx, float dy) {
			drags.add(new float[] { dx, dy });
		}

		@Override
		public void onFling(float startX, float startY, float velocityX, float velocityY) {
		}

		@Override
		public void onScale(float scaleFactor, float focusX, float focusY) {
			scales.add(new float[] { scaleFactor, focusX, focusY });
		}
	};

	/** One event with pointers at the given x (all at y = 100); pointer ids are 0, 1, ... unless ids is given. */
	private MotionEvent event(int action, int[] ids, float... xs) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			// Explicit ids keep a pointer's identity after another finger lifts. The drag test's
			// last move, for example, sends id 1 alone at index 0.
			props[i].id = ids == null ? i : ids[i];
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 100;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		time += 20;
		// Arguments after the coords: metaState 0, buttonState 0, x and y precision 1, deviceId 0,
		// edgeFlags 0, source 0, flags 0; down time stays 0.
		return MotionEvent.obtain(0, time, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static int secondPointer(int action) {
		// Sets pointer index 1 in the action's index bits, so ACTION_POINTER_DOWN refers to the
		// second finger. A POINTER_UP sent without these bits refers to index 0.
		return action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
	}

	@Test
	public void pinchOutIsReadAsAScaleAboutItsFocus() {
		ScalingGestureDetector detector = new ScalingGestureDetector(context);
		detector.setListener(listener);
		detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, null, 100));
		detector.onTouchEvent(event(secondPointer(MotionEvent.ACTION_POINTER_DOWN), null, 100, 300));
		detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, null, 50, 350));
		// The first move widens the span between the fingers from 200 to 300, and the detector
		// must already report a scale in progress.
		assertTrue(detector.isScaling());
		detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, null, 0, 400));

		float[] last = scales.get(scales.size() - 1);
		// The factor is measured against the previous event. The span was 300 after the first move
		// and is 400 after the second, giving 400/300. The focus is the midpoint, (0 + 400) / 2 =
		// 200, at y 100.
		assertEquals(400f / 300f, last[0], 0.01f);
		assertEquals(200f, last[1], 0.01f);
		assertEquals(100f, last[2], 0.01f);
	}

	@Test
	public void dragGoesOnWithTheOtherFingerWhenTheActiveOneLifts() {
		ActivePointerTracker tracker = new ActivePointerTracker(context);
		tracker.setListener(listener);
		tracker.onTouchEvent(event(MotionEvent.ACTION_DOWN, null, 100));
		tracker.onTouchEvent(event(secondPointer(MotionEvent.ACTION_POINTER_DOWN), null, 100, 300));
		tracker.onTouchEvent(event(MotionEvent.ACTION_MOVE, null, 150, 300));
		// Lifts index 0, the active finger. The tracker must switch to pointer 1 and use its last
		// x, 300, as the new reference.
		tracker.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP, null, 150, 300));
		tracker.onTouchEvent(event(MotionEvent.ACTION_MOVE, new int[] { 1 }, 310));

		// First drag: pointer 0 went from 100 to 150, so dx is 50. Second drag: pointer 1 went
		// from 300 to 310, so dx is 10. Had pointer 0's x stayed the reference, dx would be 160.
		assertEquals(2, drags.size());
		assertEquals(50f, drags.get(0)[0], 0.01f);
		assertEquals(10f, drags.get(1)[0], 0.01f);
	}
}
