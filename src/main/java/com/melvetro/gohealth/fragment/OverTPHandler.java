/*
 * Handles upload results and reload requests for HuoDongOverTPFragment on the looper of the thread
 * that created it. Success and failure both show a toast, reset the shared static UploadState and
 * dismiss the fragment's progress dialog. Success and what 1 also call loadData, so the picture
 * list is refreshed.
 */
package com.melvetro.gohealth.fragment;

import android.os.Handler;
import android.os.Message;

import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.upload.ImageUploadTask;
import com.melvetro.gohealth.upload.UploadState;

/**
 * 上传结果：1024 成功，1025 失败，1 只重新加载图片
 */
class OverTPHandler extends Handler {

    final HuoDongOverTPFragment fragment;

    OverTPHandler(HuoDongOverTPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ImageUploadTask.UPLOAD_SUCCESS:
                ToastUtils.showToast(fragment.getActivity(), "上传成功");
                clearUploadState();
                fragment.progressDialog.dismiss();
                // Reloading after a success makes the newly uploaded pictures appear; a failure
                // leaves the list as it was.
                fragment.loadData();
                break;
            case ImageUploadTask.UPLOAD_FAILURE:
                ToastUtils.showToast(fragment.getActivity(), "上传失败");
                clearUploadState();
                fragment.progressDialog.dismiss();
                break;
            case 1:
                fragment.loadData();
                break;
            default:
                break;
        }
    }

    // 清空已选图片、路径和计数，下一批从零开始
    private void clearUploadState() {
        // The lists are static and shared, so clearing them affects every reader of UploadState;
        // null lists are skipped.
        if (UploadState.selectedList != null && UploadState.selectedList.size() > 0) {
            UploadState.selectedList.clear();
        }
        if (UploadState.pathList != null && UploadState.pathList.size() > 0) {
            UploadState.pathList.clear();
        }
        UploadState.uploadedCount = 0;
    }
}
