/*
 * Handles the honor-list response from loadHonorList by appending the returned honors to the
 * activity's adapter and refreshing the list; a null or empty list shows the server message as a
 * toast instead.
 */
package com.melvetro.gohealth.wxapi;

import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.HonorInfoResp;

class HonorLoadCallback implements ResponseCallback {
	WXEntryActivity activity;

	HonorLoadCallback(WXEntryActivity activity) {
		this.activity = activity;
	}

	public void onResponse(HttpResponse response) {
		try {
			// Hidden first so the loading panel also goes away on failed or empty responses.
			activity.loadLayout.setVisibility(View.GONE);
			if (response == null || !response.isSuccess())
				return;

			HonorInfoResp resp = (HonorInfoResp) response.getData();
			if (resp.getResult() == null || resp.getResult().size() <= 0) {
				ToastUtils.showToast(activity, resp.getMessage());
				return;
			}
			activity.honorAdapter.addItems(resp.getResult());
			activity.honorAdapter.notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
