// Stand-in for MPAndroidChart 1.7.x's DataSet, written from the app's callers (chart fragments):
// keeps the entries, the label and the colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet {
	private final List<? extends Entry> yVals;
	private final String label;
	private int[] colors = { 0xff8cebff };

	public DataSet(List<? extends Entry> yVals, String label) {
		this.yVals = yVals == null ? new ArrayList<Entry>() : yVals;
		this.label = label;
	}

	public List<? extends Entry> getYVals() {
		return yVals;
	}

	public void setColors(int[] colors) {
		this.colors = colors.clone();
	}

	public void setColor(int color) {
		colors = new int[] { color };
	}

	/** The colour of the entry at index, the colours taken in turn. */
	public int getColor(int index) {
		return colors[index % colors.length];
	}
}
