/*
 * Handles the server reply for the company-dynamic list. It hides the fragment's loading layout
 * first. A null or empty result list shows the server's message as a toast; otherwise the received
 * items go into the fragment's adapter and the list is redrawn. Any exception on this path is
 * caught and printed.
 */
package com.melvetro.gohealth.fragment;

import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.CompanyInfoResp;

class GroupDongTaiLoadCallback implements ResponseCallback {
    final GroupDongTaiFragment fragment;

    GroupDongTaiLoadCallback(GroupDongTaiFragment groupDongTaiFragment) {
        this.fragment = groupDongTaiFragment;
    }

    @Override
    public void onResponse(HttpResponse httpResponse) {
        try {
            // The loader is hidden before any check, so it also goes away on
            // failed, null or empty responses.
            this.fragment.loadLayout.setVisibility(View.GONE);
            if (httpResponse != null && httpResponse.isSuccess()) {
                // The cast expects a CompanyInfoResp payload; any other type throws
                // ClassCastException, which the catch below handles.
                CompanyInfoResp companyInfoResp = (CompanyInfoResp) httpResponse.getData();
                // An empty list counts the same as null: a size of 0 fails the check, and only the
                // message is shown.
                if (companyInfoResp.getResult().getData() == null || companyInfoResp.getResult().getData().size() <= 0) {
                    ToastUtils.showToast(BaseFragment.context, companyInfoResp.getMessage());
                } else {
                    // The same list goes to removeItems before addItems, so if removeItems drops
                    // matching entries, a reload does not stack a second copy.
                    this.fragment.adapter.removeItems(companyInfoResp.getResult().getData());
                    this.fragment.adapter.addItems(companyInfoResp.getResult().getData());
                    // The ListView only redraws after this notification.
                    this.fragment.adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
