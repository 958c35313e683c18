/*
 * Handles the share-picture response from shareHonor: it stores the returned image URL in the
 * activity, shows the picture in the dialog in place of the progress bar, and downloads a copy to
 * Share.jpg under Constants.rootDir for the timeline share. Failed responses are dropped silently,
 * and a null result shows the server message.
 */
package com.melvetro.gohealth.wxapi;

import android.view.View;

import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.HonorShareResp;
import com.melvetro.gohealth.utils.ImageLoader;
import com.melvetro.gohealth.utils.ImagePathUtil;

class ShareImageCallback implements ResponseCallback {
	WXEntryActivity activity;
	
	ShareImageCallback(WXEntryActivity activity) {
		this.activity = activity;
	}

	public void onResponse(HttpResponse response) {
		try {
			if (response == null || !response.isSuccess()) 
			{
				return;
			}
			
			HonorShareResp resp = (HonorShareResp) response.getData();
			if (resp.getResult() == null) {
				ToastUtils.showToast(activity, resp.getMessage());
				return;
			}
			// Read later by FriendShareTask.
			activity.shareUrl = resp.getResult().getShareUrl();
			ImageLoader.displayImage(activity, resp.getResult().getShareUrl(), activity.shareImage);
			activity.shareImage.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
			
			ImagePathUtil.downloadImage(activity.shareUrl, Constants.rootDir + "/AndroidHome/", "Share.jpg");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
