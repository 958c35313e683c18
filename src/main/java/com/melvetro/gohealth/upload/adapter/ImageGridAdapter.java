/*
 * Binds image items to recyclable grid cells, loads thumbnails through its own BitmapCacheActivity
 * and tracks the user's selection. Selection state lives in each ImageItem's selected flag plus
 * selectedPaths and selectedCount. The per-cell GridItemClickListener updates all three together.
 * handler comes from the activity and receives message 0 when the limit is hit, and listener, if
 * set, hears every count change.
 */
package com.melvetro.gohealth.upload.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvetro.gohealth.R;
import com.melvetro.gohealth.upload.activity.BitmapCacheActivity;
import com.melvetro.gohealth.upload.activity.ImageCallback;
import com.melvetro.gohealth.upload.model.ImageItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter {

	final String logTag = getClass().getSimpleName();

	Activity activity;
	List<ImageItem> images;

	BitmapCacheActivity imageCache;
	Handler handler;

	/**
	 * Used as a set of local paths; the confirm button uploads its values.
	 */
	public Map<String, String> selectedPaths = new HashMap<String, String>();

	/**
	 * Counts only selections made in this adapter; the limit check adds UploadState.selectedImages
	 * to it.
	 */
	int selectedCount = 0;

	SelectCountListener listener = null;

	public void setListener(SelectCountListener listener) {
		this.listener = listener;
	}

	ImageCallback imageCallback = new GridImageCallback(this);

	public ImageGridAdapter(Activity activity, List<ImageItem> list,
			Handler handler) {
		this.activity = activity;
		this.images = list;
		this.imageCache = new BitmapCacheActivity();
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return images != null ? images.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GridViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new GridViewHolder(this);
			convertView = View.inflate(activity,
					R.layout.share_item_image_grid, null);
			viewHolder.thumbView = (ImageView) convertView
					.findViewById(R.id.image);
			viewHolder.selectedMark = (ImageView) convertView
					.findViewById(R.id.isselected);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.item_image_grid_text);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (GridViewHolder) convertView.getTag();

		final ImageItem item = images.get(position);

		// The tag must be set before loadThumb so that a late callback can tell whether this cell
		// now shows another item.
		viewHolder.thumbView.setTag(item.thumbPath);
		imageCache.loadThumb(viewHolder.thumbView, item.localPath,
				item.thumbPath, imageCallback);

		// Visuals are rebuilt from the item's flag on every bind because the cell may be recycled
		// from another position.
		if (item.selected) {
			viewHolder.selectedMark.setImageResource(R.drawable.icon_data_select);
			viewHolder.nameView.setBackgroundResource(R.drawable.share_bgd_relatly_line);
		} else {
			viewHolder.selectedMark.setImageResource(-1);
			viewHolder.nameView.setBackgroundColor(Color.TRANSPARENT);
		}

		// A fresh listener on every bind captures the current position, item and holder.
		viewHolder.thumbView.setOnClickListener(new GridItemClickListener(this, position, item, viewHolder));

		return convertView;
	}
}
