/*
 * Redraws the image grid on any item click by telling the activity's adapter that its data
 * changed; the click position itself is not used.
 */
package com.melvetro.gohealth.upload.activity;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

	final ImageGridActivity activity;

	GridItemClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.gridAdapter.notifyDataSetChanged();
	}
}
