/*
 * Opens SharePicActivity from a dialog button, passing the fragment's activityId and a type
 * marker, and then closes the dialog; the keys "activityId" and "type" have to match the ones
 * SharePicActivity reads.
 */
package com.melvetro.gohealth.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.melvetro.gohealth.upload.activity.SharePicActivity;

class OverTPPhotoListener implements View.OnClickListener {

    final HuoDongOverTPFragment fragment;
    final Dialog dialog;

    OverTPPhotoListener(HuoDongOverTPFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SharePicActivity.class);
        intent.putExtra("activityId", fragment.activityId);
        // "1"：已结束活动的图片（进行中的活动为"0"）
        intent.putExtra("type", "1");
        fragment.startActivity(intent);
        dialog.dismiss();
    }
}
