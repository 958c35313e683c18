/*
 * Toggles one grid image's selection while keeping the earlier chosen images plus the adapter's
 * selectedCount within nine. Each toggle updates the item flag, the cell visuals, selectedCount,
 * selectedPaths and the optional count listener together. Clicking an unselected image at the
 * limit sends message 0 to the adapter's handler instead.
 */
package com.melvetro.gohealth.upload.adapter;

import android.graphics.Color;
import android.os.Message;
import android.view.View;

import com.melvetro.gohealth.R;
import com.melvetro.gohealth.upload.UploadState;
import com.melvetro.gohealth.upload.model.ImageItem;

class GridItemClickListener implements View.OnClickListener {

	final ImageGridAdapter adapter;
	final int position;
	final ImageItem item;
	final GridViewHolder holder;

	GridItemClickListener(ImageGridAdapter adapter, int position, ImageItem item,
			GridViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		String path = adapter.images.get(position).localPath;

		// With 7 earlier images and 1 selected here, 8 is under 9, so a new selection is allowed
		// and brings the total to 9.
		if (UploadState.selectedImages.size() + adapter.selectedCount < 9) {

			item.selected = !item.selected;

			if (item.selected) {
				holder.selectedMark.setImageResource(R.drawable.icon_data_select);
				holder.nameView.setBackgroundResource(R.drawable.share_bgd_relatly_line);
				adapter.selectedCount++;
				if (adapter.listener != null) {
					adapter.listener.onSelectCountChanged(adapter.selectedCount);
				}

				// Keyed by path, so the same path is stored only once.
				adapter.selectedPaths.put(path, path);
			} else if (!item.selected) {
				holder.selectedMark.setImageResource(-1);
				holder.nameView.setBackgroundColor(Color.TRANSPARENT);
				adapter.selectedCount--;
				if (adapter.listener != null) {
					adapter.listener.onSelectCountChanged(adapter.selectedCount);
				}
				adapter.selectedPaths.remove(path);
			}
		} else if (UploadState.selectedImages.size() + adapter.selectedCount >= 9) {
			// At the limit a selected image can still be deselected, which frees a slot.
			if (item.selected) {
				item.selected = !item.selected;
				holder.selectedMark.setImageResource(-1);
				holder.nameView.setBackgroundColor(Color.TRANSPARENT);
				adapter.selectedCount--;
				if (adapter.listener != null) {
					adapter.listener.onSelectCountChanged(adapter.selectedCount);
				}
				adapter.selectedPaths.remove(path);
			} else {
				Message msg = Message.obtain(adapter.handler, 0);
				msg.sendToTarget();
			}
		}
	}
}
