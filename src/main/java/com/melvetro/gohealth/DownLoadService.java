/*
 * A started service that puts up a custom progress notification and runs runnable on a new thread
 * for each start command. downloadFile streams a URL into path + fileName in 10,240-byte chunks
 * and posts progress to handler as messages with what 1 and arg1 the whole percent. The
 * notification fields stay null until onStartCommand has run, and that method always issues
 * notification id 0, so a repeat start replaces the same notification.
 */
package com.melvetro.gohealth;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.melvetro.gohealth.api.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadService extends Service{

	NotificationManager notificationManager = null;
	Notification notification = null; 
	RemoteViews remoteViews = null;
	Intent intent = null;
	PendingIntent pendingIntent = null; 
	
	/**
	 * Handler that receives downloadFile's progress messages; it is built with this service.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new DownloadHandler(this);
	
	/**
	 * A single Runnable instance, so every thread started in onStartCommand runs this same object.
	 */
	Runnable runnable = new ApkDownloadTask(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service only works through start commands.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		this.intent = new Intent(this, MainActivity.class);
		this.intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		pendingIntent = PendingIntent.getActivity(this, 0, this.intent, 0);
		notification.icon = R.drawable.downloading_icon_notification;
		notification.contentIntent = pendingIntent;
		remoteViews = new RemoteViews(getPackageName(),R.layout.notfication);
		// Maximum of 100, so the bar takes the percent values that downloadFile computes.
		remoteViews.setProgressBar(R.id.pb, 100, 0, false);
		remoteViews.setTextViewText(R.id.tv_baifenbi, "下载" + "0%");
		remoteViews.setTextViewText(R.id.noti_mp_name, getString(R.string.app_name));
		notification.contentView = remoteViews;
		notification.tickerText = "正在下载："+ getString(R.string.app_name);
		notification.setLatestEventInfo(this, getString(R.string.app_name), "0%", pendingIntent);
		notificationManager.notify(0, notification);
		// The download runs off the main thread because downloadFile blocks on the network and
		// sleeps between chunks.
		new Thread(runnable ).start();
		return super.onStartCommand(intent, flags, startId);
	}
	
	// Returns 0 when downloaded, 1 when the file already exists, -1 on failure.
	public int downloadFile(String url, String path, String fileName){
		// Declared outside try so that finally can reach them.
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			FileHelper helper = new FileHelper();
			// An existing file returns 1 before any connection is opened.
			if(!helper.exists(path + fileName)){
				URL requestUrl = new URL(url);
				HttpURLConnection httpConnection = (HttpURLConnection)requestUrl.openConnection();
				inputStream = httpConnection.getInputStream();
				helper.makeDir(path);
				File file = helper.createFile(path + fileName);
				outputStream = new FileOutputStream(file);
				byte[] buffer = new byte[10240];
				int length = 0 , total= 0;
				boolean reportDue = true;
				// Length from the response header; it is read once, before the loop.
				int totalByte = httpConnection.getContentLength();
				while((length = inputStream.read(buffer)) != -1){
					total = total + length;
					outputStream.write(buffer, 0, length);
					// The long multiply keeps total * 100 from overflowing int once total passes
					// about 21 MB; e.g. 3,000,000 of 5,000,000 bytes gives 300,000,000 / 5,000,000
					// = 60.
					int baifenbi = (int) (total * 100L / totalByte);
					// report progress once per two-percent step
					if (baifenbi % 2 == 0 && reportDue) {
						// reportDue is re-armed only when an odd percent is seen: 40, 40, 41, 42
						// posts at 40 and 42 only, and a jump from 40 straight to 42 posts nothing
						// at 42.
						Message message = handler.obtainMessage();
						message.arg1 = baifenbi;
						message.what = 1;
						message.sendToTarget();
						reportDue = false;
					}
					if (baifenbi % 2 == 1)
						reportDue = true;
					// At one 10,240-byte chunk per 100 ms, throughput tops out near 102,400 bytes
					// per second.
					Thread.sleep(100);
				}
				outputStream.flush();
			}else{
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, from URL parsing to an interrupted sleep, returns -1.
			return -1;
		}finally{
			// Runs after every return; errors from closing are printed and never change the
			// result.
			try {
				inputStream.close();
				outputStream.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			
		}
		return 0;
	}
}
