/*
 * Inflates every layout in R.layout, found by reflection, into a fresh FrameLayout under a Holo
 * Light theme. It collects the innermost cause of each failure so that a single run reports every
 * broken layout.
 */
package com.melvetro.gohealth;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Every layout of the app inflates: its resources and view classes are all there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {

	@Test
	public void everyLayoutInflates() throws Exception {
		// The theme supplies the attributes the layouts refer to. The plain Application set in
		// @Config keeps the app's own application class out of this test.
		ContextThemeWrapper context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
				android.R.style.Theme_Holo_Light);
		LayoutInflater inflater = LayoutInflater.from(context);
		List<String> failures = new ArrayList<>();
		for (Field field : R.layout.class.getFields()) {
			try {
				// Each field of R.layout is a static int layout id, so getInt(null) reads it
				// without an instance.
				inflater.inflate(field.getInt(null), new FrameLayout(context), true);
			} catch (RuntimeException e) {
				// Only RuntimeException is caught, which includes InflateException; the cause
				// chain is followed to the end because the inflater wraps the real error.
				Throwable cause = e;
				while (cause.getCause() != null) {
					cause = cause.getCause();
				}
				failures.add(field.getName() + ": " + cause);
			}
		}
		// Comparing with the empty string puts every failing layout into the assertion message.
		assertEquals("", String.join("\n", failures));
	}
}
