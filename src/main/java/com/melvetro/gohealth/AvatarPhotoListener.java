/*
 * Click handler for the gallery choice in the avatar dialog. It closes the dialog and starts an
 * image picker over external storage; the chosen image's URI comes back in onActivityResult under
 * request code 2.
 */
package com.melvetro.gohealth;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 更改头像：从相册选择，返回（请求码2）后裁剪
 */
class AvatarPhotoListener implements View.OnClickListener {

    final SettingMyInfoActivity activity;
    final Dialog dialog;

    AvatarPhotoListener(SettingMyInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 2);
    }
}
