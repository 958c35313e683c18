/*
 * Handles a failed signature request for ChunYunFragment: it logs the throwable, hides the loading
 * view and shows a short failure toast.
 */
package com.melvetro.gohealth.fragment;

import android.view.View;
import android.widget.Toast;

import com.melvetro.gohealth.utils.AppLogger;

import rx.functions.Action1;

class SignErrorCallback implements Action1<Throwable> {
    final ChunYunFragment fragment;

    SignErrorCallback(ChunYunFragment chunYunFragment) {
        this.fragment = chunYunFragment;
    }

    @Override
    public void call(Throwable throwable) {
        // call only forwards to showSignError, which can also be called directly.
        showSignError(throwable);
    }

    public void showSignError(Throwable throwable) {
        AppLogger.getInstance().log("获取签名失败: " + throwable.toString());
        fragment.loadLayout.setVisibility(View.GONE);
        Toast.makeText(fragment.getActivity(), "获取签名失败", Toast.LENGTH_SHORT).show();
    }
}
