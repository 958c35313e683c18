/*
 * Shows one image full screen. A local file that exists is displayed at once. Otherwise the image
 * is downloaded from remotepath on a worker thread while a progress dialog shows, and
 * BigImageDownloadCallback receives the outcome. Without usable paths an error icon is shown.
 */
package com.melvetro.gohealth;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.easemob.chat.EMChatConfig;
import com.easemob.cloud.HttpFileManager;

import java.io.File;
import java.util.HashMap;

/**
 * 查看大图：localpath 为本地文件，本地没有时先从 remotepath 下载到 localpath
 */
public class ShowBigImage extends BaseActivity {
	ImageView imageView;
	Bitmap bitmap;
	int errorImageRes = android.R.drawable.ic_menu_report_image;
	/**
	 * Read by onBackPressed to decide whether to report RESULT_OK.
	 */
	boolean loaded;
	String localPath;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.activity_show_big_image);
		imageView = (ImageView) findViewById(R.id.image);
		imageView.setOnClickListener(new BigImageBackClickListener(this));
		localPath = getIntent().getStringExtra("localpath");
		String remotePath = getIntent().getStringExtra("remotepath");
		if (localPath != null && new File(localPath).exists()) {
			// 与下载完成后的显示相同
			new BigImageDisplayTask(new BigImageDownloadCallback(this)).run();
		} else if (localPath != null && remotePath != null) {
			// Touching outside the dialog cannot close it, and it starts at 0%. It is kept in a
			// field so code outside onCreate can reach it.
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("下载图片: 0%");
			progressDialog.show();
			// The manager points at the chat SDK's storage URL, and an empty map is passed along
			// with it to the download task.
			HttpFileManager manager = new HttpFileManager(this, EMChatConfig.getInstance().getStorageUrl());
			new Thread(new BigImageDownloadTask(this, manager, remotePath, new HashMap<String, String>(),
					new BigImageDownloadCallback(this))).start();
		} else {
			// Reached when localPath is null, or when the file is missing and no remotepath was
			// given.
			imageView.setImageResource(errorImageRes);
		}
	}

	@Override
	public void onBackPressed() {
		// Callers get RESULT_OK only if an image was loaded; otherwise the result keeps its
		// default.
		if (loaded) {
			setResult(RESULT_OK);
		}
		finish();
	}
}
