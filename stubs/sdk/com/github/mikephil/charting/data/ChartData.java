// Stand-in for MPAndroidChart 1.7.x's ChartData, written from the app's callers (chart fragments):
// the x labels and the data sets drawn over them.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData {
	private final List<String> xVals;
	private final List<? extends DataSet> dataSets;

	public ChartData(List<String> xVals, List<? extends DataSet> dataSets) {
		this.xVals = xVals == null ? new ArrayList<String>() : xVals;
		this.dataSets = dataSets == null ? new ArrayList<DataSet>() : dataSets;
	}

	public List<String> getXVals() {
		return xVals;
	}

	public List<? extends DataSet> getDataSets() {
		return dataSets;
	}
}
