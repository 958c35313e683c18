/*
 * Keeps a bucket cell's child views in the view tag so recycled cells skip repeated findViewById
 * lookups.
 */
package com.melvetro.gohealth.upload.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BucketViewHolder {
	
	final BucketAdapter adapter;
	
	ImageView thumbView;
	ImageView selectedMark;
	TextView nameView;
	TextView countView;
	
	BucketViewHolder(BucketAdapter adapter) {
		this.adapter = adapter;
	}
}
