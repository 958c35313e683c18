/*
 * Starts the system camera to write a photo to a new file and returns that file's path to the
 * caller as image_path. The path is saved in the instance state. If the activity is recreated and
 * the photo already exists, it is returned at once. Otherwise the camera is launched only on a
 * fresh start. onActivityResult finishes whichever instance is stored in activeInstance.
 */
package com.melvetro.gohealth.upload.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.api.FileHelper;
import com.melvetro.gohealth.utils.LogUtils;

import java.io.File;

public class UseCameraActivity extends Activity {
	private static Context appContext;
	/**
	 * Static reference to the most recently created instance; results and finishing go through it
	 * rather than through this.
	 */
	static Activity activeInstance;
	private String imagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			imagePath = savedInstanceState.getString("ImageFilePath");
			LogUtils.log("UseCameraActivity", "123---savedInstanceState"
					+ imagePath);
			// A null path was saved as the text "null", which fails the existence check just like
			// a missing file.
			if (imagePath != null && new File(imagePath).exists()) {
				Intent data = new Intent();
				data.putExtra("image_path", imagePath);
				data.putExtra("key", "1");
				setResult(RESULT_OK, data);
				LogUtils.log("UseCameraActivity", "123---savedInstanceState 已创建");
				finish();
			} else {
				LogUtils.log("UseCameraActivity", "123---savedInstanceState  未创建");
			}
		}
		activeInstance = this;
		appContext = getApplicationContext();

		// A recreated instance does not launch the camera a second time.
		if (savedInstanceState == null) {
			openCamera();
		}
	}

	public void openCamera() {
		long now = System.currentTimeMillis();
		String dir_str = getImageDirectory();
		// The directory string is joined directly to the file name, so it needs a trailing
		// separator; now = 42 gives the directory plus "42.jpg".
		imagePath = dir_str + now + ".jpg";
		launchCamera(new File(imagePath));
	}

	private void launchCamera(File file) {
		Intent intent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri = Uri.fromFile(file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// Request code 5000 is the one onActivityResult checks for.
		startActivityForResult(intent, 5000);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (5000 == requestCode && resultCode == RESULT_OK) {
			Intent i = new Intent();
			i.putExtra("image_path", imagePath);
			activeInstance.setResult(RESULT_OK, i);
			activeInstance.finish();
			return;
		} else {
			// Cancelled or failed captures finish without setResult, so the caller sees
			// RESULT_CANCELED with no data.
			activeInstance.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("ImageFilePath", "" + imagePath);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 获取原图存放的目录
	 */
	public static String getImageDirectory() {
		String dir_str = FileHelper.storageDir;
        File dir = new File(dir_str);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir_str;
	}
	
	@Override
	public void onResume() {
		super.onResume();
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
