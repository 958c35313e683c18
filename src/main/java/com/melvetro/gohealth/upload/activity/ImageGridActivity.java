/*
 * Shows one bucket's images in a selectable grid and uploads the chosen files. onCreate reads the
 * image list and activity id from the launching intent, then builds the grid. The adapter tracks
 * selections and sends message 0 to handler when the limit is reached. ConfirmClickListener later
 * calls uploadImages, which runs ImageUploadTask on a new thread that reports to uploadHandler.
 */
package com.melvetro.gohealth.upload.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.BaseActivity;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.upload.ImageBucketLoader;
import com.melvetro.gohealth.upload.ImageUploadTask;
import com.melvetro.gohealth.upload.adapter.ImageGridAdapter;
import com.melvetro.gohealth.upload.model.ImageItem;
import com.melvetro.gohealth.utils.PrefUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridActivity extends BaseActivity implements View.OnClickListener {

	ProgressDialog progressDialog;
	ImageButton backButton;
	ImageGridAdapter gridAdapter;
	List<ImageItem> imageItems;
	GridView gridView;
	Button confirmButton;
	String activityId;

	ImageBucketLoader imageLoader;

	/**
	 * Passed to the adapter, which sends message 0 here when a selection would exceed nine images.
	 */
	Handler handler = new ImageGridHandler(this);
	@SuppressLint("HandlerLeak")
	private Handler uploadHandler = new UploadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_activity_image_grid);
		imageLoader = new ImageBucketLoader();
		imageLoader.init(getApplicationContext());

		backButton = (ImageButton) findViewById(R.id.btn_back_imagegrid);
		backButton.setOnClickListener(this);

		// Must be read before initGrid, which hands this list to the adapter; a missing extra
		// leaves it null and the grid shows no items.
		imageItems = (List<ImageItem>) getIntent().getSerializableExtra(
				"imagelist");
		activityId = getIntent().getStringExtra("activityId");

		initGrid();
		confirmButton = (Button) findViewById(R.id.bt);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
	}

	void uploadImages(List<String> imagePaths) {

		// Shown on the UI thread before the upload thread starts.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("上传中...");
		progressDialog.show();

		List<File> files = new ArrayList<File>();
		for (int i = 0; i < imagePaths.size(); i++) {
			File f = new File(imagePaths.get(i));
			if (f != null) {
				files.add(f);
			}
		}

		// The request carries the user id, activity id and token, the first and last read from
		// preferences, as extra parameters alongside the files.
		String url = Constants.baseUrl + "/service/rest/app/activity/uploadactPicture";
		Map<String, String> otherParams = new HashMap<String, String>();
		otherParams.put("userId", PrefUtils.getString(this, Constants.keyUid));
		otherParams.put("activityId", activityId);
		otherParams.put("tokenId",
				PrefUtils.getString(this, Constants.keyToken));
		ImageUploadTask uploadTask = new ImageUploadTask(url, files,
				otherParams, uploadHandler);
		// Runs the upload off the UI thread; the task reports back through uploadHandler, which
		// holds this activity.
		new Thread(uploadTask).start();
	}

	private void initGrid() {
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridAdapter = new ImageGridAdapter(this, imageItems, handler);
		gridView.setAdapter(gridAdapter);
		gridAdapter.setListener(new UploadProgressListener(this));
		gridView.setOnItemClickListener(new GridItemClickListener(this));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_back_imagegrid:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The analytics page start here is paired with the page end in onPause.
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
