/*
 * Click handler for the camera choice in the avatar dialog. It closes the dialog and starts the
 * camera with EXTRA_OUTPUT pointing at head.jpg under the activity's savePath. The full photo is
 * therefore written to that file rather than coming back in the result intent, and
 * SettingMyInfoActivity receives the result under request code 1.
 */
package com.melvetro.gohealth;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * 更改头像：拍照。照片存为 savePath/head.jpg，返回（请求码1）后裁剪
 */
class AvatarCameraListener implements View.OnClickListener {

    final SettingMyInfoActivity activity;
    final Dialog dialog;

    AvatarCameraListener(SettingMyInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(activity.savePath + File.separator + "head.jpg")));
        activity.startActivityForResult(intent, 1);
    }
}
