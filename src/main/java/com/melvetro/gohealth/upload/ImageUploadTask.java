/*
 * Sends every text parameter and every image file in one multipart POST, then reports to the
 * handler exactly once. The result is UPLOAD_SUCCESS only when the HTTP call succeeds and the JSON
 * reply has status 200. run blocks on the network, so it belongs on a worker thread, and the
 * handler delivers the result on its own thread.
 */
package com.melvetro.gohealth.upload;

import android.os.Handler;

import com.google.gson.Gson;
import com.melvetro.gohealth.model.UserInfoResp;
import com.melvetro.gohealth.utils.LogUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 以multipart/form-data上传图片和文本参数，结果发给handler：1024成功，1025失败
 */
public class ImageUploadTask implements Runnable {
	public static final int UPLOAD_SUCCESS = 1024;
	public static final int UPLOAD_FAILURE = 1025;

	private final String url;
	private final List<File> files;
	private final Map<String, String> params;
	private final Handler handler;

	public ImageUploadTask(String url, List<File> files, Map<String, String> params, Handler handler) {
		this.url = url;
		this.files = files;
		this.params = params;
		this.handler = handler;
	}

	@Override
	public void run() {
		boolean success = false;
		try {
			MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// A null value is sent as the text "null".
				builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
			}
			for (File file : files) {
				// Every image goes under the same part name "file" and is labelled image/jpeg,
				// whatever its real format.
				builder.addFormDataPart("file", file.getName(),
						RequestBody.create(MediaType.parse("image/jpeg"), file));
			}
			Request request = new Request.Builder().url(url).post(builder.build()).build();
			Response response = new OkHttpClient().newCall(request).execute();
			try {
				if (response.isSuccessful()) {
					UserInfoResp resp = new Gson().fromJson(response.body().string(), UserInfoResp.class);
					success = resp != null && resp.getStatus() == 200;
				}
			} finally {
				// Closing releases the connection even when the body was not read.
				response.close();
			}
		} catch (Exception e) {
			// Network errors, a failing file read and bad JSON all end here and leave success
			// false.
			LogUtils.e("ImageUploadTask", "upload failed: " + e);
		}
		handler.sendEmptyMessage(success ? UPLOAD_SUCCESS : UPLOAD_FAILURE);
	}
}
