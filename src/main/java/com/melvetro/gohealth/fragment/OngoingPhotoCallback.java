/*
 * Loads the photo list of an ongoing activity into HuoDongIngTPFragment's adapter after hiding the
 * loader; a non-200 status shows the server message as a toast instead.
 */
package com.melvetro.gohealth.fragment;

import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.HDTuPianResp;

class OngoingPhotoCallback implements ResponseCallback {

    final HuoDongIngTPFragment fragment;

    OngoingPhotoCallback(HuoDongIngTPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpResponse response) {
        fragment.loadLayout.setVisibility(View.GONE);
        if (response != null) {
            try {
                if (response.isSuccess()) {
                    HDTuPianResp resp = (HDTuPianResp) response.getData();
                    if (resp.getStatus() == 200) {
                        // A null or empty result makes no adapter call, so the photos already
                        // shown stay on screen.
                        if (resp.getResult() != null && resp.getResult().size() > 0) {
                            // removeItems is given the same list before addItems, and a single
                            // notifyDataSetChanged then refreshes the view.
                            fragment.adapter.removeItems(resp.getResult());
                            fragment.adapter.addItems(resp.getResult());
                            fragment.adapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showToast(BaseFragment.context, resp.getMessage());
                    }
                }
            } catch (Exception e) {
                // Exceptions are only printed; the loader is already hidden by then.
                e.printStackTrace();
            }
        }

    }
}
