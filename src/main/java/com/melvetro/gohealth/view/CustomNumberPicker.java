/*
 * Adds nothing to NumberPicker but the constructor used when the picker is inflated from a layout
 * with attributes.
 */
package com.melvetro.gohealth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 身高、体重选择用的数字选择器（setMinValue / setMaxValue / setValue / getValue）。
 */
public class CustomNumberPicker extends NumberPicker {

	public CustomNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
