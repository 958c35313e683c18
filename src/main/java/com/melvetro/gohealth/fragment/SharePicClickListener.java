/*
 * Dialog click handler that opens SharePicActivity for the fragment's activity id, passes a type
 * extra and then closes the dialog.
 */
package com.melvetro.gohealth.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.melvetro.gohealth.upload.activity.SharePicActivity;

class SharePicClickListener implements View.OnClickListener {

    final HuoDongIngTPFragment fragment;
    final Dialog dialog;

    SharePicClickListener(HuoDongIngTPFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SharePicActivity.class);
        intent.putExtra("activityId", fragment.activityId);
        // type is put as the String "0", so the receiver must read it as a String extra, not an
        // int.
        intent.putExtra("type", "0");
        fragment.startActivity(intent);
        dialog.dismiss();
    }
}
