/*
 * Checks a version reply for HomeFragment2. When the server's version compares higher than the
 * installed one, it stores the download URL in SettingAboutusActivity.downloadUrl and has the
 * fragment show the update dialog. A non-200 status toasts the server message.
 */
package com.melvetro.gohealth.fragment;

import com.melvetro.gohealth.SettingAboutusActivity;
import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.SettingAboutResp;
import com.melvetro.gohealth.utils.AppInfoUtils;

class VersionCheckCallback implements ResponseCallback {

    final HomeFragment2 fragment;

    VersionCheckCallback(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            if (response != null && response.isSuccess()) {
                SettingAboutResp resp = (SettingAboutResp) response.getData();
                if (resp.getStatus() == 200) {
                    String upgradeVersion = resp.getResult().getVersion();

                    // An exception from getVersionName or from the comparison is printed here and
                    // no dialog appears.
                    try {
                        // Compared part by part as numbers: "2.10" against "2.9" gives a positive
                        // result. Equal versions give 0 and show no dialog.
                        int result = AppInfoUtils.compareVersion(upgradeVersion, AppInfoUtils.getVersionName(BaseFragment.context));
                        if (result > 0) {
                            // The URL is set before showUpdateDialog, so it is already in place
                            // when the dialog is shown.
                            SettingAboutusActivity.downloadUrl = resp.getResult().getDownUrl();
                            fragment.showUpdateDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtils.showToast(BaseFragment.context, resp.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
