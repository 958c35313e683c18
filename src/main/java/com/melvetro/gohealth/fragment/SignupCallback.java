/*
 * Adds the sign-up list from a reply to HuoDongNewBaoMingFragment's adapter after hiding the
 * loader; a non-200 status shows the server message as a toast instead.
 */
package com.melvetro.gohealth.fragment;

import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.HDBaoMingResp;

class SignupCallback implements ResponseCallback {

    final HuoDongNewBaoMingFragment fragment;

    SignupCallback(HuoDongNewBaoMingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpResponse response) {
        fragment.loadLayout.setVisibility(View.GONE);
        if (response != null) {
            try {
                if (response.isSuccess()) {
                    HDBaoMingResp resp = (HDBaoMingResp) response.getData();
                    if (resp.getStatus() == 200) {
                        // A null or empty result leads to no adapter call and no toast.
                        if (resp.getResult() != null && resp.getResult().size() > 0) {
                            // Unlike the photo and rank callbacks, no removeItems call comes
                            // first; the items go straight to addItems.
                            fragment.adapter.addItems(resp.getResult());
                            fragment.adapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showToast(BaseFragment.context, resp.getMessage());
                    }
                }
            } catch (Exception e) {
                // Exceptions are only printed; the loader is already hidden.
                e.printStackTrace();
            }
        }

    }
}
