/*
 * Handles the camera choice of a picker dialog for HuoDongOverTPFragment; the dismiss comes last,
 * so the dialog closes only after startCamera has returned.
 */
package com.melvetro.gohealth.fragment;

import android.app.Dialog;
import android.view.View;

class OverTPCameraListener implements View.OnClickListener {

    final HuoDongOverTPFragment fragment;
    final Dialog dialog;

    OverTPCameraListener(HuoDongOverTPFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 先清空上次的文字，再打开相机
        fragment.lastText = "";
        fragment.startCamera();
        dialog.dismiss();
    }
}
