// Stand-in for MPAndroidChart 1.7.x's BarChart, written from the app's callers (Week/Month/Year
// fragments): a plain view that keeps its data and settings; Chart draws the bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class BarChart extends Chart {
	/**
	 * Both flags are only stored; bars are always drawn flat without values.
	 */
	private boolean drawValueAboveBar = true;
	private boolean threeDEnabled = true;

	public BarChart(Context context) {
		super(context);
	}

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawValueAboveBar(boolean enabled) {
		drawValueAboveBar = enabled;
	}

	public void set3DEnabled(boolean enabled) {
		threeDEnabled = enabled;
	}
}
