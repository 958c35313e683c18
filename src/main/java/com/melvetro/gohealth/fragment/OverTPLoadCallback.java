/*
 * Puts the picture list from a reply into HuoDongOverTPFragment's adapter. The loading layout is
 * hidden first, so it goes away even when the call fails. A failed call, a non-200 status and an
 * empty list all leave the shown pictures as they are, and only a non-200 status toasts the
 * server's message.
 */
package com.melvetro.gohealth.fragment;

import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.HDTuPianResp;

/**
 * 已结束活动的图片列表
 */
class OverTPLoadCallback implements ResponseCallback {

    final HuoDongOverTPFragment fragment;

    OverTPLoadCallback(HuoDongOverTPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpResponse response) {
        fragment.loadLayout.setVisibility(View.GONE);
        if (response == null || !response.isSuccess()) {
            return;
        }
        try {
            HDTuPianResp resp = (HDTuPianResp) response.getData();
            if (resp.getStatus() == 200) {
                // 列表为空时保留原有图片
                if (resp.getResult() != null && resp.getResult().size() > 0) {
                    // The incoming items are removed before they are added, so a reload does not
                    // double rows the adapter matches.
                    fragment.adapter.removeItems(resp.getResult());
                    fragment.adapter.addItems(resp.getResult());
                    fragment.adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showToast(BaseFragment.context, resp.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
