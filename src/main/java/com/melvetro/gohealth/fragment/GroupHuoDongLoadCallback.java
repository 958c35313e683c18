/*
 * Handles the server reply for the company-activity list. The fragment's loading layout is hidden
 * first. A null or empty result list shows the server's message as a toast; otherwise the items
 * are appended to the fragment's adapter and the list is redrawn. Exceptions, such as a failed
 * payload cast, are caught and printed.
 */
package com.melvetro.gohealth.fragment;

import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.CompanyInfoResp;

class GroupHuoDongLoadCallback implements ResponseCallback {
    final GroupHuoDongFragment fragment;

    GroupHuoDongLoadCallback(GroupHuoDongFragment groupHuoDongFragment) {
        this.fragment = groupHuoDongFragment;
    }

    @Override
    public void onResponse(HttpResponse httpResponse) {
        try {
            // It is set before any check so the loader never stays visible.
            this.fragment.loadLayout.setVisibility(View.GONE);
            if (httpResponse != null && httpResponse.isSuccess()) {
                CompanyInfoResp companyInfoResp = (CompanyInfoResp) httpResponse.getData();
                if (companyInfoResp.getResult().getData() == null || companyInfoResp.getResult().getData().size() <= 0) {
                    ToastUtils.showToast(BaseFragment.context, companyInfoResp.getMessage());
                } else {
                    // There is no removeItems step here, so each successful reply adds to what the
                    // adapter already holds.
                    this.fragment.adapter.addItems(companyInfoResp.getResult().getData());
                    this.fragment.adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
