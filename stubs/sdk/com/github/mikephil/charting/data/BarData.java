// Stand-in for MPAndroidChart 1.7.x's BarData, written from the app's callers (bar chart fragments).
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData {
	public BarData(List<String> xVals, List<BarDataSet> dataSets) {
		super(xVals, dataSets);
	}
}
