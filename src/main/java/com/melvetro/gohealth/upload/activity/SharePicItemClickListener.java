/*
 * Passes the tapped album's images to ImageGridActivity, and forwards activityId and type
 * unchanged from the intent that opened SharePicActivity.
 */
package com.melvetro.gohealth.upload.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * 打开所选相册的图片网格，带上活动id和来源类型
 */
class SharePicItemClickListener implements AdapterView.OnItemClickListener {

	final SharePicActivity activity;

	SharePicItemClickListener(SharePicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ImageGridActivity.class);
		// position indexes activity.buckets directly, so it must match the list's order. The cast
		// succeeds because ImageBucketLoader fills images with an ArrayList of Serializable items.
		intent.putExtra("imagelist", (Serializable) activity.buckets.get(position).images);
		intent.putExtra("activityId", activity.getIntent().getStringExtra("activityId"));
		intent.putExtra("type", activity.getIntent().getStringExtra("type"));
		activity.startActivity(intent);
	}
}
