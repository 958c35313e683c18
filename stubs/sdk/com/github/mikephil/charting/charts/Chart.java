// Stand-in for MPAndroidChart 1.7.x's chart view base (Chart / BarLineChartBase), written from the
// app's callers (Week/Month/Year and ChengJiDu/ChengYear fragments). A plain View that keeps the
// data and settings it is given; it draws nothing beyond the plain view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.XLabels;

public abstract class Chart extends View {
	private ChartData data;
	private final XLabels xLabels = new XLabels();
	private String description = "Description";
	private String noDataTextDescription;
	private String unit = "";
	private boolean drawYValues = true;
	private boolean drawUnitsInChart;
	private boolean startAtZero = true;
	private boolean pinchZoom;
	private boolean dragEnabled = true;
	private boolean scaleEnabled = true;
	private boolean touchEnabled = true;
	private boolean highlightEnabled = true;
	private boolean highlightIndicatorEnabled = true;
	private boolean drawBorder = true;
	private boolean drawGridBackground = true;
	private boolean drawHorizontalGrid = true;
	private boolean drawVerticalGrid = true;
	private int maxVisibleValueCount = 100;
	private float valueTextSize = 9f;
	private int animationMillis;

	public Chart(Context context) {
		super(context);
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(ChartData data) {
		this.data = data;
		invalidate();
	}

	public ChartData getData() {
		return data;
	}

	public XLabels getXLabels() {
		return xLabels;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setNoDataTextDescription(String text) {
		noDataTextDescription = text;
	}

	/** The unit shown after each y value, e.g. " 步". */
	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUnit() {
		return unit;
	}

	public void setDrawYValues(boolean enabled) {
		drawYValues = enabled;
	}

	public void setDrawUnitsInChart(boolean enabled) {
		drawUnitsInChart = enabled;
	}

	public void setStartAtZero(boolean enabled) {
		startAtZero = enabled;
	}

	public void setPinchZoom(boolean enabled) {
		pinchZoom = enabled;
	}

	public void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
	}

	public void setScaleEnabled(boolean enabled) {
		scaleEnabled = enabled;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public void setHighlightEnabled(boolean enabled) {
		highlightEnabled = enabled;
	}

	public void setHighlightIndicatorEnabled(boolean enabled) {
		highlightIndicatorEnabled = enabled;
	}

	public void setDrawBorder(boolean enabled) {
		drawBorder = enabled;
	}

	public void setDrawGridBackground(boolean enabled) {
		drawGridBackground = enabled;
	}

	public void setDrawHorizontalGrid(boolean enabled) {
		drawHorizontalGrid = enabled;
	}

	public void setDrawVerticalGrid(boolean enabled) {
		drawVerticalGrid = enabled;
	}

	public void setMaxVisibleValueCount(int count) {
		maxVisibleValueCount = count;
	}

	public void setValueTextSize(float size) {
		valueTextSize = size;
	}

	/** No animation is drawn; the duration is kept and the view redrawn. */
	public void animateX(int durationMillis) {
		animationMillis = durationMillis;
		invalidate();
	}

	public void animateY(int durationMillis) {
		animationMillis = durationMillis;
		invalidate();
	}
}
