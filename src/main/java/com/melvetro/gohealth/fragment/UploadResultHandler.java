/*
 * Handler for HuoDongIngTPFragment that reacts to image upload results. Success and failure both
 * clear the shared UploadState lists, reset its count and close the progress dialog; success also
 * calls loadData, and what 1 only calls loadData.
 */
package com.melvetro.gohealth.fragment;

import android.os.Handler;
import android.os.Message;

import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.upload.ImageUploadTask;
import com.melvetro.gohealth.upload.UploadState;

class UploadResultHandler extends Handler {

    final HuoDongIngTPFragment fragment;

    UploadResultHandler(HuoDongIngTPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ImageUploadTask.UPLOAD_SUCCESS:
                ToastUtils.showToast(fragment.getActivity(), "上传成功");
                // The size checks skip clear on empty lists, and null lists are left alone.
                if (UploadState.selectedList != null && UploadState.selectedList.size() > 0) {
                    UploadState.selectedList.clear();
                }
                if (UploadState.pathList != null && UploadState.pathList.size() > 0) {
                    UploadState.pathList.clear();
                }
                // uploadedCount is reset so the next upload batch counts from zero.
                UploadState.uploadedCount = 0;
                fragment.progressDialog.dismiss();

                // loadData is called only on success and for what 1; a failure leaves the list as
                // it was.
                fragment.loadData();
                break;
            case ImageUploadTask.UPLOAD_FAILURE:
                ToastUtils.showToast(fragment.getActivity(), "上传失败");
                if (UploadState.selectedList != null && UploadState.selectedList.size() > 0) {
                    UploadState.selectedList.clear();
                }
                if (UploadState.pathList != null && UploadState.pathList.size() > 0) {
                    UploadState.pathList.clear();
                }
                UploadState.uploadedCount = 0;
                fragment.progressDialog.dismiss();
                break;
            // Case 1 is a bare reload with no toast, no state reset and no dialog dismiss.
            case 1:
                fragment.loadData();
                break;
            default:
                break;
        }
    }
}
