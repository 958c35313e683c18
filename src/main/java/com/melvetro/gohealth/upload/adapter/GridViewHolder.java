/*
 * Holds a grid cell's thumbnail, selection mark and label, stored in the view tag for reuse.
 */
package com.melvetro.gohealth.upload.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GridViewHolder {
	
	final ImageGridAdapter adapter;
	
	ImageView thumbView;
	ImageView selectedMark;
	TextView nameView;
	
	GridViewHolder(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}
}
