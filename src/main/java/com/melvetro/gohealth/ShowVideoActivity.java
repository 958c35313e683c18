/*
 * Plays a video message. A local file that exists goes straight to VideoPlayTask. Otherwise the
 * video is fetched from remotepath on a worker thread with the loading layout shown, and
 * VideoDownloadCallback handles progress, errors and playback.
 */
package com.melvetro.gohealth;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.easemob.chat.EMChatConfig;
import com.easemob.cloud.HttpFileManager;

import java.io.File;
import java.util.HashMap;

/**
 * 播放视频：localpath 为本地文件，本地没有时先从 remotepath 下载（显示进度），再交给播放器
 */
public class ShowVideoActivity extends BaseActivity {
	View loadingLayout;
	ProgressBar progressBar;
	String localPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.activity_show_video);
		loadingLayout = findViewById(R.id.loading_layout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		localPath = getIntent().getStringExtra("localpath");
		String remotePath = getIntent().getStringExtra("remotepath");
		// Only existence is checked here. VideoDownloadCallback deletes the file when a download
		// fails, so a failed attempt is not found here next time.
		if (new File(localPath).exists()) {
			// 与下载完成后相同：交给播放器并关闭本页
			new VideoPlayTask(new VideoDownloadCallback(this)).run();
		} else if (remotePath != null) {
			loadingLayout.setVisibility(View.VISIBLE);
			// The download runs off the UI thread, and the loading layout made visible above holds
			// the progress bar.
			HttpFileManager manager = new HttpFileManager(this, EMChatConfig.getInstance().getStorageUrl());
			new Thread(new VideoDownloadTask(this, manager, remotePath, new HashMap<String, String>(),
					new VideoDownloadCallback(this))).start();
		}
	}
}
