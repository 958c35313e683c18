/*
 * Lists image buckets in a grid so the user can pick a folder. onCreate obtains the buckets from
 * ImageBucketLoader, then builds the views, with item clicks and the back button going to separate
 * listener classes. defaultBitmap is the shared fallback that ThumbLoadThread uses when a
 * thumbnail cannot be decoded.
 */
package com.melvetro.gohealth.upload.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.upload.ImageBucketLoader;
import com.melvetro.gohealth.upload.adapter.BucketAdapter;
import com.melvetro.gohealth.upload.model.ImageBucket;

import java.util.List;

public class SharePicActivity extends Activity {
	private ImageButton backButton;

	GridView gridView;
	ImageBucketLoader imageLoader;
	List<ImageBucket> buckets;
	BucketAdapter bucketAdapter;

	public static Bitmap defaultBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_activity_image_bucket);
		imageLoader = new ImageBucketLoader();
		imageLoader.init(getApplicationContext());

		// Buckets must be loaded first because initViews passes the list to BucketAdapter at
		// construction.
		loadBuckets();
		initViews();
	}

	private void loadBuckets() {
		buckets = imageLoader.getBuckets(false);
	}

	private void initViews() {
		gridView = (GridView) findViewById(R.id.gridview);
		bucketAdapter = new BucketAdapter(this, buckets);
		gridView.setAdapter(bucketAdapter);
		gridView.setOnItemClickListener(new SharePicItemClickListener(this));

		backButton = (ImageButton) findViewById(R.id.btn_back_pic);
		backButton.setOnClickListener(new BackClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page start and page end calls bracket the visible period for analytics.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

}
