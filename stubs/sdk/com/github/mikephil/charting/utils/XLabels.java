// Stand-in for MPAndroidChart 1.7.x's XLabels, written from the app's callers (chart fragments).
package com.github.mikephil.charting.utils;

public class XLabels {
	private XLabelPosition position = XLabelPosition.TOP;
	private boolean centerXLabelText;

	public enum XLabelPosition {
		TOP, BOTTOM
	}

	/**
	 * Stored only; labels are always drawn underneath.
	 */
	public void setPosition(XLabelPosition position) {
		this.position = position;
	}

	public void setCenterXLabelText(boolean enabled) {
		centerXLabelText = enabled;
	}
}
