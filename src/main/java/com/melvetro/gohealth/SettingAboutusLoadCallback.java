/*
 * Fills the about screen of SettingAboutusActivity from a SettingAboutResp. It first hides the
 * loading layout, then on status 200 puts the returned content text into the content view; any
 * other status shows the server message instead.
 */
package com.melvetro.gohealth;

import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.SettingAboutResp;

class SettingAboutusLoadCallback implements ResponseCallback {

    private final SettingAboutusActivity activity;

    SettingAboutusLoadCallback(SettingAboutusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse resp) {
        try {
            // Hidden before any check, so the loading layout also disappears for null or failed
            // responses.
            activity.loadLayout.setVisibility(View.GONE);
            if (resp == null || !resp.isSuccess()) {
                return;
            }
            SettingAboutResp settingAboutResp = (SettingAboutResp) resp.getData();
            if (settingAboutResp.getStatus() == 200) {
                activity.contentView.setText(settingAboutResp.getResult().getContent());
            } else {
                ToastUtils.show(activity, settingAboutResp.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
