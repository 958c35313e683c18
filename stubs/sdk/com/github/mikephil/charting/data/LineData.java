// Stand-in for MPAndroidChart 1.7.x's LineData, written from the app's callers (line chart fragments).
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData {
	public LineData(List<String> xVals, List<LineDataSet> dataSets) {
		super(xVals, dataSets);
	}
}
