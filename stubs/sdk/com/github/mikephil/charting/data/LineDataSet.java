// Stand-in for MPAndroidChart 1.7.x's LineDataSet, written from the app's callers (line chart fragments).
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet {
	private float lineWidth = 1f;
	private float circleSize = 3f;
	private int circleColor;
	private float[] dash;

	public LineDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
	}

	/** lineLength and spaceLength in pixels, phase as offset; the line is drawn dashed. */
	public void enableDashedLine(float lineLength, float spaceLength, float phase) {
		// Only stored here; Chart draws the line solid, where the library dashes it.
		dash = new float[] { lineLength, spaceLength, phase };
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setCircleSize(float size) {
		circleSize = size;
	}

	public float getCircleSize() {
		return circleSize;
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}
}
