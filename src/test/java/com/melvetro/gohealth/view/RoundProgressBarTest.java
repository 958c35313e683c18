/*
 * Draws a 200 by 200 RoundProgressBar at a given progress and compares the bitmaps pixel by pixel.
 * Values over 100 must draw like 100 and values below 0 like 0, while 50 must differ.
 */
package com.melvetro.gohealth.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundProgressBarTest {

	private Bitmap drawn(int progress) {
		RoundProgressBar bar = new RoundProgressBar(ApplicationProvider.getApplicationContext(), null);
		// Measuring and laying out first gives the view its 200-pixel size; unlaid, its width and
		// height would be 0.
		bar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		bar.layout(0, 0, 200, 200);
		bar.setProgress(progress);
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		bar.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void progressStaysWithinZeroAndMax() {
		assertTrue(drawn(150).sameAs(drawn(100)));
		assertTrue(drawn(-20).sameAs(drawn(0)));
		// Without this check, two blank drawings would also pass the equality checks above.
		assertFalse(drawn(50).sameAs(drawn(100)));
	}
}
