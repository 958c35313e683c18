/*
 * Checks for an app update for SettingAboutusActivity. On status 200 it compares the server
 * version with the installed version name: a match shows an up-to-date toast, and otherwise it
 * stores the download URL and opens the update dialog. Other statuses show the server message, and
 * null or failed responses are ignored.
 */
package com.melvetro.gohealth;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.SettingAboutResp;
import com.melvetro.gohealth.utils.AppInfoUtils;

class SettingAboutusUpdateCallback implements ResponseCallback {

    private final SettingAboutusActivity activity;

    SettingAboutusUpdateCallback(SettingAboutusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse resp) {
        try {
            if (resp == null || !resp.isSuccess()) {
                return;
            }
            SettingAboutResp settingAboutResp = (SettingAboutResp) resp.getData();
            if (settingAboutResp.getStatus() == 200) {
                String updateVersion = settingAboutResp.getResult().getVersion();
                // Plain string equality is used, so any difference, for example "1.2" against
                // "1.2.0", counts as a new version and opens the dialog.
                if (updateVersion.equals(AppInfoUtils.getVersionName(activity.context))) {
                    ToastUtils.show(activity, "已是最新版本");
                } else {
                    // downloadUrl (the APK URL) is static, so it is not tied to this activity instance. It is
                    // set before showUpdateDialog runs.
                    SettingAboutusActivity.downloadUrl = settingAboutResp.getResult().getDownUrl();
                    activity.showUpdateDialog();
                }
            } else {
                ToastUtils.show(activity, settingAboutResp.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
