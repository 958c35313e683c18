// Stand-in for MPAndroidChart 1.7.x's BarEntry, written from the app's callers (bar chart fragments).
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
	public BarEntry(float val, int xIndex) {
		super(val, xIndex);
	}
}
