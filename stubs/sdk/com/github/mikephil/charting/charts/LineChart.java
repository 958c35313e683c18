// Stand-in for MPAndroidChart 1.7.x's LineChart, written from the app's callers (ChengJiDu and
// ChengYear fragments): a plain view that keeps its data and settings; Chart draws the line.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class LineChart extends Chart {
	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
