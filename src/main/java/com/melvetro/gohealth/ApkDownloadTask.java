/*
 * Background job for the app update. It deletes any earlier MelveTro.apk in Constants.rootDir,
 * downloads SettingAboutusActivity.downloadUrl to that path, and sends the download's result code
 * to the service's handler in arg1 of a message with what=0.
 */
package com.melvetro.gohealth;

import android.os.Message;

import com.melvetro.gohealth.api.Constants;

import java.io.File;

class ApkDownloadTask implements Runnable {
    final DownLoadService service;

    ApkDownloadTask(DownLoadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        String filePath = Constants.rootDir + "MelveTro.apk";
        File apkFile = new File(filePath);
        if (apkFile.exists()) {
            apkFile.delete();
        }

        int result = service.downloadFile(SettingAboutusActivity.downloadUrl, Constants.rootDir, "MelveTro.apk");
        Message message = this.service.handler.obtainMessage();
        message.what = 0;
        message.arg1 = result;
        message.sendToTarget();
    }
}
