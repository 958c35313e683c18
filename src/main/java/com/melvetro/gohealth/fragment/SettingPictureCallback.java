/*
 * Shows the user's avatar from a settings response. On status 200 it loads the picture path,
 * prefixed with Constants.baseUrl, into the given ImageView; any other status shows the server
 * message as a toast.
 */
package com.melvetro.gohealth.fragment;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.SettingResp;
import com.melvetro.gohealth.utils.ImageLoader;

class SettingPictureCallback implements ResponseCallback {

    final ImageView avatarImage;

    SettingPictureCallback(ImageView avatarImage) {
        this.avatarImage = avatarImage;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onResponse(HttpResponse response) {
        try {
            if (response != null && response.isSuccess()) {
                SettingResp settingResp = (SettingResp) response.getData();
                if (settingResp.getStatus() == 200) {
                    // The URL is plain string concatenation with no separator inserted, so the
                    // returned path is used exactly as given after baseUrl.
                    ImageLoader.loadImage(BaseFragment.context, Constants.baseUrl + settingResp.getResult().getPicturepath(), avatarImage);
                } else {
                    ToastUtils.showToast(BaseFragment.context, settingResp.getMessage());
                }
            }
        }catch (Exception e) {
            // A null result or an unexpected body type ends here, and the image keeps whatever it
            // showed before.
            e.printStackTrace();
        }
    }
}
