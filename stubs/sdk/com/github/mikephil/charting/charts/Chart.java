// Stand-in for MPAndroidChart 1.7.x's chart view base (Chart / BarLineChartBase), written from the
// app's callers (Week/Month/Year and ChengJiDu/ChengYear fragments). A plain View that keeps the
// data and settings it is given and draws the data plainly: a bar for each bar entry and a line
// through each line data set, from zero up to the largest value, with the x labels under them. No
// animation, legend, zoom or highlight.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;

import java.util.List;

public abstract class Chart extends View {
	private ChartData data;
	private final XLabels xLabels = new XLabels();
	/**
	 * The description, no-data text, unit, value, grid, border, zoom, drag, scale, touch and
	 * highlight settings below are only stored; onDraw reads none of them, unlike MPAndroidChart,
	 * which draws the description, grid, border and values and uses the rest for touch, zoom and
	 * highlighting.
	 */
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

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no data or no x labels this stub draws nothing, where MPAndroidChart shows a
		// no-data message with the no-data description under it.
		if (data == null || data.getXVals().isEmpty()) {
			return;
		}
		List<String> xVals = data.getXVals();
		List<? extends DataSet> sets = data.getDataSets();
		float density = getResources().getDisplayMetrics().density;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(valueTextSize * density);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.DKGRAY);
		float slot = (float) getWidth() / xVals.size();
		float labelWidth = 0;
		for (String x : xVals) {
			labelWidth = Math.max(labelWidth, paint.measureText(x) + 4 * density);
		}
		// every label that fits beside the one before it
		int step = Math.max(1, (int) Math.ceil(labelWidth / slot));
		for (int i = 0; i < xVals.size(); i += step) {
			float x = Math.min(Math.max(slot * (i + 0.5f), labelWidth / 2), getWidth() - labelWidth / 2);
			// Labels always go along the bottom whatever the XLabels position, which
			// MPAndroidChart follows.
			canvas.drawText(xVals.get(i), x, getHeight() - paint.descent(), paint);
		}
		float max = 0;
		for (DataSet set : sets) {
			for (Entry e : set.getYVals()) {
				max = Math.max(max, e.getVal());
			}
		}
		float bottom = getHeight() - paint.getFontSpacing();
		// The y range always starts at zero whatever startAtZero says; MPAndroidChart starts it at
		// the smallest value when that is false.
		float scale = max > 0 ? (bottom - paint.getFontSpacing()) / max : 0;
		for (int s = 0; s < sets.size(); s++) {
			DataSet set = sets.get(s);
			List<? extends Entry> entries = set.getYVals();
			if (set instanceof BarDataSet) {
				// the data sets side by side in each x slot
				float width = slot / sets.size();
				float space = width * ((BarDataSet) set).getBarSpacePercent() / 200f;
				for (int j = 0; j < entries.size(); j++) {
					Entry e = entries.get(j);
					float left = slot * e.getXIndex() + width * s;
					paint.setColor(set.getColor(j));
					canvas.drawRect(left + space, bottom - e.getVal() * scale, left + width - space, bottom, paint);
				}
			} else {
				LineDataSet line = (LineDataSet) set;
				Path path = new Path();
				paint.setColor(set.getColor(0));
				for (int j = 0; j < entries.size(); j++) {
					Entry e = entries.get(j);
					float x = slot * (e.getXIndex() + 0.5f), y = bottom - e.getVal() * scale;
					if (j == 0) {
						path.moveTo(x, y);
					} else {
						path.lineTo(x, y);
					}
					canvas.drawCircle(x, y, line.getCircleSize() * density, paint);
				}
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(line.getLineWidth() * density);
				canvas.drawPath(path, paint);
				paint.setStyle(Paint.Style.FILL);
			}
		}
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
