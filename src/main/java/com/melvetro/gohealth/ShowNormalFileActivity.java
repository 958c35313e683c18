/*
 * Downloads the file attached to the chat message named by msgid and shows progress.
 * FileDownloadTask does the work on a worker thread.
 */
package com.melvetro.gohealth;

import android.os.Bundle;
import android.widget.ProgressBar;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;

import java.io.File;
import java.util.HashMap;

/**
 * 下载文件消息（msgid）的文件并显示进度，完成后打开文件
 */
public class ShowNormalFileActivity extends BaseActivity {
	ProgressBar progressBar;
	File localFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.activity_show_normal_file);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		FileMessageBody body = (FileMessageBody) EMChatManager.getInstance()
				.getMessage(getIntent().getStringExtra("msgid")).getBody();
		// The local path comes from the message body and is kept in a field so code outside
		// onCreate can use it.
		localFile = new File(body.getLocalUrl());
		new Thread(new FileDownloadTask(this, body, new HashMap<String, String>())).start();
	}
}
