// Stand-in for MPAndroidChart 1.7.x's ColorTemplate, written from the app's callers (bar chart
// fragments): one palette of five light colours that stay apart from each other.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
	public static final int[] VORDIPLOM_COLORS = {
			Color.rgb(190, 235, 160), Color.rgb(255, 245, 150), Color.rgb(255, 205, 140),
			Color.rgb(145, 215, 240), Color.rgb(255, 150, 150) };

	private ColorTemplate() {
	}
}
