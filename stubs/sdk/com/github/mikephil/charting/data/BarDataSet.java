// Stand-in for MPAndroidChart 1.7.x's BarDataSet, written from the app's callers (bar chart fragments).
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet {
	private float barSpacePercent = 15f;
	private int barShadowColor;

	public BarDataSet(List<BarEntry> yVals, String label) {
		super(yVals, label);
	}

	public void setBarSpacePercent(float percent) {
		barSpacePercent = percent;
	}

	public float getBarSpacePercent() {
		return barSpacePercent;
	}

	/**
	 * The shadow colour is stored but never drawn.
	 */
	public void setBarShadowColor(int color) {
		barShadowColor = color;
	}
}
