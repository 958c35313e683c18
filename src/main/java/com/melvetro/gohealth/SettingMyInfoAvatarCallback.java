/*
 * Handles the avatar upload reply for SettingMyInfoActivity. On status 200 it shows a success
 * toast, builds the full image URL from Constants.baseUrl and the returned picture path, loads it
 * into the avatar view and stores it in preferences under the avatar key. Other statuses show the
 * server message, and failed responses show a failure toast.
 */
package com.melvetro.gohealth;

import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.SettingResp;
import com.melvetro.gohealth.utils.ImageLoader;
import com.melvetro.gohealth.utils.PrefUtils;

class SettingMyInfoAvatarCallback implements ResponseCallback {

    private final SettingMyInfoActivity activity;

    SettingMyInfoAvatarCallback(SettingMyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse resp) {
        if (resp == null) {
            return;
        }

        try {
            if (resp.isSuccess()) {
                SettingResp settingResp = (SettingResp) resp.getData();
                if (settingResp.getStatus() == 200) {
                    ToastUtils.show(activity, "头像设置成功");
                    // 上传成功后返回服务器的图片地址
                    String iconUrl;
                    // With a null path the success toast still shows, but the image and the stored
                    // URL stay as before.
                    if (settingResp.getResult().getPicturepath() != null) {
                        iconUrl = Constants.baseUrl + settingResp.getResult().getPicturepath();
                        ImageLoader.load(activity, iconUrl, activity.avatarImage);
                        // The old value under Constants.keyUhead is removed before the new URL is
                        // put in its place.
                        PrefUtils.remove(activity,Constants.keyUhead);
                        PrefUtils.put(activity, Constants.keyUhead, iconUrl);
                    }
                } else {
                    ToastUtils.show(activity, settingResp.getMessage());
                }
            } else {
                ToastUtils.show(activity, "头像设置失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
