/*
 * Loads the user's profile into SettingMyInfoActivity from a SettingResp. It hides the loading
 * layout, and on status 200 loads the avatar and fills each text view whose field is non-null. It
 * also copies height, weight, password, nickname, signature and email into activity fields for
 * later edits. A null field leaves the existing view text and activity value unchanged, and other
 * statuses show the server message.
 */
package com.melvetro.gohealth;

import android.view.View;

import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.SettingResp;
import com.melvetro.gohealth.utils.ImageLoader;

class SettingMyInfoLoadCallback implements ResponseCallback {

    private final SettingMyInfoActivity activity;

    SettingMyInfoLoadCallback(SettingMyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse resp) {
        // Hidden outside the try and before the checks, so the loading layout goes away even for
        // null or failed responses.
        activity.loadLayout.setVisibility(View.GONE);
        try {
            if (resp == null || !resp.isSuccess()) {
                return;
            }
            SettingResp settingResp = (SettingResp) resp.getData();
            if (settingResp.getStatus() == 200) {
                // The returned picture path is prefixed with Constants.baseUrl to build the URL
                // that ImageLoader loads.
                String picturepath = Constants.baseUrl + settingResp.getResult().getPicturepath();
                ImageLoader.load(activity, picturepath, activity.avatarImage);
                if (settingResp.getResult().getHeight() != null) {
                    activity.heightText.setText(settingResp.getResult().getHeight());
                    // Height and weight are kept as the same strings shown in their text views.
                    activity.height = settingResp.getResult().getHeight();
                }
                if (settingResp.getResult().getWeight() != null) {
                    activity.weightText.setText(settingResp.getResult().getWeight());
                    activity.weight = settingResp.getResult().getWeight();
                }
                if (settingResp.getResult().getNickname() != null) {
                    activity.nicknameText.setText(settingResp.getResult().getNickname());
                }
                if (settingResp.getResult().getDescription() != null) {
                    activity.signatureText.setText(settingResp.getResult().getDescription());
                }
                if (settingResp.getResult().getBirthday() != null) {
                    // Only the text before the first space is shown, so a date-time value keeps
                    // just its date part; a value with no space is shown whole.
                    activity.birthdayText.setText(settingResp.getResult().getBirthday().split(" ")[0]);
                }
                if (settingResp.getResult().getEmail() != null) {
                    activity.emailText.setText(settingResp.getResult().getEmail());
                }
                if (settingResp.getResult().getSex() != null) {
                    // "0" shows as 男; any other value, including "1" or an empty string, shows as
                    // 女.
                    if (settingResp.getResult().getSex().equals("0")) {
                        activity.sexText.setText("男");
                    } else {
                        activity.sexText.setText("女");
                    }
                }
                //保存
                if (settingResp.getResult().getPassword() != null) {
                    // The password is stored on the activity without being put into any view here.
                    activity.password = settingResp.getResult().getPassword();
                }
                if (settingResp.getResult().getNickname() != null) {
                    activity.nickname = settingResp.getResult().getNickname();
                }
                if (settingResp.getResult().getDescription() != null) {
                    activity.signature = settingResp.getResult().getDescription();
                }
                if (settingResp.getResult().getEmail() != null) {
                    activity.email = settingResp.getResult().getEmail();
                }
            } else {
                ToastUtils.show(activity, settingResp.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
