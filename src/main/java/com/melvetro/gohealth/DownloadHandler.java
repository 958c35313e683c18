/*
 * Handles messages from the APK download on the service's looper and drives the progress
 * notification and the install step. A message with what=1 carries a percentage in arg1. A message
 * with what=0 carries the download result: 0 opens the package installer on the saved file, and 1
 * shows a file-exists toast.
 */
package com.melvetro.gohealth;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.ToastUtils;

import java.io.File;

class DownloadHandler extends Handler {
    final DownLoadService service;

    DownloadHandler(DownLoadService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // The label lets progress and unknown messages leave the whole block and skip the stop
        // calls below. The plain break in case 0 only leaves the switch, so the service stops
        // after every what=0 message.
        keepRunning:
        {
            switch (msg.what) {
                case 0:
                    if (msg.arg1 == 0) {
                        this.service.notificationManager.cancel(0);
                        ToastUtils.showToast(this.service.getApplicationContext(), "下载完成");
                        String apkPath = Constants.rootDir + "MelveTro.apk";
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.intent.action.VIEW");
                        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
                        this.service.startActivity(intent);
                    } else if (msg.arg1 == 1) {
                        this.service.notificationManager.cancel(0);
                        ToastUtils.showToast(this.service.getApplicationContext(), "文件已存在");
                    }
                    break;
                // Progress update. For example, arg1 42 sets the bar to 42 of 100 and the text to
                // 42%.
                case 1:
                    service.remoteViews.setProgressBar(R.id.pb, 100, msg.arg1, false);
                    this.service.remoteViews.setTextViewText(R.id.tv_baifenbi, msg.arg1 + "%");
                    this.service.remoteViews.setTextViewText(R.id.noti_mp_name, this.service.getString(R.string.app_name));
                    this.service.notification.contentView = this.service.remoteViews;
                    this.service.notification.contentIntent = this.service.pendingIntent;
                    this.service.notificationManager.notify(0, this.service.notification);
                // Case 1 falls through to here, so a progress message leaves the service running.
                default:
                    break keepRunning;
            }
        }

        this.service.stopSelf();
        this.service.stopService(this.service.intent);
    }
}
