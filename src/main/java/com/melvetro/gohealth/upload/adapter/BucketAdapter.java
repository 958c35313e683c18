/*
 * Binds each image bucket to a grid cell showing its name, its count and its first image as a
 * cover. Views are recycled through BucketViewHolder. Covers come from a private
 * BitmapCacheActivity instance, and each load finishes in BucketImageCallback. That callback
 * checks the view's tag so a late result does not land on a reused cell.
 */
package com.melvetro.gohealth.upload.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvetro.gohealth.R;
import com.melvetro.gohealth.upload.activity.BitmapCacheActivity;
import com.melvetro.gohealth.upload.activity.ImageCallback;
import com.melvetro.gohealth.upload.model.ImageBucket;

import java.util.List;

public class BucketAdapter extends BaseAdapter {

	final String logTag = getClass().getSimpleName();

	Activity activity;
	List<ImageBucket> buckets;

	BitmapCacheActivity imageCache;
	ImageCallback imageCallback = new BucketImageCallback(this);

	public BucketAdapter(Activity activity, List<ImageBucket> list) {
		this.activity = activity;
		this.buckets = list;
		// Each adapter owns its own cache, so thumbnails are not shared with ImageGridAdapter.
		this.imageCache = new BitmapCacheActivity();
	}

	@Override
	public int getCount() {
		// A null list is shown as an empty grid.
		return buckets != null ? buckets.size() : 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		BucketViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new BucketViewHolder(this);
			convertView = View.inflate(activity,
					R.layout.share_item_image_bucket, null);
			viewHolder.thumbView = (ImageView) convertView
					.findViewById(R.id.image);
			viewHolder.selectedMark = (ImageView) convertView
					.findViewById(R.id.isselected);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.name);
			viewHolder.countView = (TextView) convertView
					.findViewById(R.id.count);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (BucketViewHolder) convertView.getTag();

		ImageBucket item = buckets.get(position);
		// Concatenating with "" makes a string, since setText with a bare int would be read as a
		// resource id.
		viewHolder.countView.setText(item.count + "");
		viewHolder.nameView.setText(item.name);
		viewHolder.selectedMark.setVisibility(View.GONE);

		if (item.images != null && item.images.size() > 0) {
			String path = item.images.get(0).localPath;
			String thumb = item.images.get(0).thumbPath;
			// The tag is set before loading so the callback can compare it with the thumb path it
			// receives.
			viewHolder.thumbView.setTag(thumb);
			imageCache.loadThumb(viewHolder.thumbView, path, thumb,
					imageCallback);
		} else {
			// Clearing the cover keeps a recycled cell from showing another bucket's image.
			viewHolder.thumbView.setImageBitmap(null);
			Log.e(logTag, "no images in bucket " + item.name);
		}

		return convertView;
	}
}
