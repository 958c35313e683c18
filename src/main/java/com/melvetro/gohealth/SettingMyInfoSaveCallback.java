/*
 * Reports the result of a profile field save for SettingMyInfoActivity as a toast. Status 200
 * shows success, while any other status or a failed response shows failure; the activity stays
 * open and its views are not changed here.
 */
package com.melvetro.gohealth;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.SettingResp;

class SettingMyInfoSaveCallback implements ResponseCallback {

    private final SettingMyInfoActivity activity;

    SettingMyInfoSaveCallback(SettingMyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse resp) {
        // A null response shows nothing at all, unlike a failed one.
        if (resp == null) {
            return;
        }

        try {
            if (resp.isSuccess()) {
                SettingResp settingResp = (SettingResp) resp.getData();
                if (settingResp.getStatus() == 200) {
                    ToastUtils.show(activity, "修改成功");
                } else {
                    ToastUtils.show(activity, "修改失败");
                }
            } else {
                ToastUtils.show(activity, "修改失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
