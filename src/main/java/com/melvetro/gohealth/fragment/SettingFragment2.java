/*
 * Drives a settings tab whose rows cover profile, bracelet and scale binding, news, about and
 * feedback, using setting_fragment_layout2. The view is inflated in onCreateView, and
 * onActivityCreated then wires the views before requesting the user's base data, since the
 * response callback is handed the avatar view. A single click handler dispatches by view id: it
 * opens screens, toggles chat notifications through shared chatOptions and notificationsMuted
 * state, or logs out. Umeng analytics is told when the page becomes visible and when it is left.
 */
package com.melvetro.gohealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.HealthApplication;
import com.melvetro.gohealth.LoginActivity;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.SettingAboutusActivity;
import com.melvetro.gohealth.SettingBraceletActivity;
import com.melvetro.gohealth.SettingFatBangDingActivity;
import com.melvetro.gohealth.SettingFeedbackActivity;
import com.melvetro.gohealth.SettingMyInfoActivity;
import com.melvetro.gohealth.SettingNewsActivity;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.SettingResp;
import com.melvetro.gohealth.utils.NotificationPrefs;
import com.melvetro.gohealth.utils.PrefUtils;
import com.melvetro.gohealth.view.CircleImageView;

/**
 * 首页-设置页面
 */
public class SettingFragment2 extends BaseFragment implements View.OnClickListener {

    CircleImageView avatarImage;

    ImageView notificationSwitch;

    private RelativeLayout profileLayout;

    private RelativeLayout equipmentBindingLayout;

    private RelativeLayout fatBindingLayout;

    private RelativeLayout feedbackLayout;

    private RelativeLayout aboutUsLayout;

    private RelativeLayout newsLayout;

    Button logoutButton;
    /**
     * Read once from the chat manager in initViews and reused by the switch branch of onClick,
     * which changes it and sets it back on the manager.
     */
    private EMChatOptions chatOptions;
    /**
     * Mirrors whether chat notifications are disabled. It is set from the chat options at init and
     * toggled only when the switch is tapped.
     */
    boolean notificationsMuted = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Not attached to container here because the fragment manager attaches the returned view.
        // The inherited rootView and context fields are filled for later use.
        rootView = inflater.inflate(R.layout.setting_fragment_layout2, container, false);
        context = getActivity();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must come first: loadUserInfo builds its callback from avatarImage, which is
        // null until the lookup runs.
        initViews();
        loadUserInfo();
    }

    private void initViews() {
        avatarImage = (CircleImageView) rootView.findViewById(R.id.imgview_setting);
        notificationSwitch = (ImageView) rootView.findViewById(R.id.setting_on_off);
        profileLayout = (RelativeLayout) rootView.findViewById(R.id.relative_my_profile);
        equipmentBindingLayout =
                (RelativeLayout) rootView.findViewById(R.id.relative_Equipment_binding);
        fatBindingLayout = (RelativeLayout) rootView.findViewById(R.id.relative_Fat_binding);
        feedbackLayout = (RelativeLayout) rootView.findViewById(R.id.relative_feedback);
        aboutUsLayout = (RelativeLayout) rootView.findViewById(R.id.relative_aboutus);
        newsLayout = (RelativeLayout) rootView.findViewById(R.id.relative_news);
        logoutButton = (Button) rootView.findViewById(R.id.btn_out_login);


        // The starting icon and flag follow the SDK's notification setting. Disabled notifications
        // give ic_close and notificationsMuted true.
        chatOptions = EMChatManager.getInstance().getChatOptions();
        if (chatOptions.getNotificationEnable()) {
            notificationSwitch.setBackgroundResource(R.drawable.ic_open);
            notificationsMuted = false;
        } else {
            notificationSwitch.setBackgroundResource(R.drawable.ic_close);
            notificationsMuted = true;
        }
        // One listener instance serves every view, and onClick separates them by id.
        avatarImage.setOnClickListener(this);
        notificationSwitch.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        equipmentBindingLayout.setOnClickListener(this);
        fatBindingLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        newsLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);

    }

    /**
     * Fires one asynchronous GET for the user's base message. SettingResp is the expected response
     * type and a SettingPictureCallback wrapping the avatar view handles the result.
     */
    private void loadUserInfo() {
        try {
            HttpCaller caller = new HttpCaller(context);
            // The query is assembled from the uid and token stored in preferences at call time,
            // without URL encoding.
            caller.httpGet(Constants.baseUrl + "/service/rest/app/user/userBaseMessage?userId="
                    + PrefUtils.getValue(context, Constants.keyUid) + "&tokenId="
                    + PrefUtils.getValue(context, Constants.keyToken), null, SettingResp.class,
                    new SettingPictureCallback(avatarImage));
        } catch (Exception e) {
            // Failures are printed and swallowed, so the fragment still shows its rows without the
            // fetched data.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here reach default and do nothing.
        switch (v.getId()) {
            case R.id.relative_my_profile:
                startActivity(new Intent(getActivity(), SettingMyInfoActivity.class));
                break;

            case R.id.relative_Equipment_binding:
                startActivity(new Intent(getActivity(), SettingBraceletActivity.class));
                break;

            case R.id.relative_Fat_binding:
                startActivity(new Intent(getActivity(), SettingFatBangDingActivity.class));
                break;

            case R.id.setting_on_off:
                // Each tap inverts the state. From muted (true), notification and vibration are
                // enabled together, the icon becomes ic_open and the flag becomes false, and the
                // opposite holds from unmuted.
                if (notificationsMuted) {
                    notificationSwitch.setBackgroundResource(R.drawable.ic_open);
                    chatOptions.setNotificationEnable(true);
                    chatOptions.setNoticedByVibrate(true);// 开启铃声和震动
                    // Pushing the options back to the chat manager applies them. Writing the same
                    // values to NotificationPrefs keeps the stored preference in step with the
                    // SDK.
                    EMChatManager.getInstance().setChatOptions(chatOptions);
                    NotificationPrefs.getInstance(getActivity()).setNotificationEnabled(true);
                    NotificationPrefs.getInstance(getActivity()).setVibrateEnabled(true);
                    notificationsMuted = false;
                } else {
                    notificationSwitch.setBackgroundResource(R.drawable.ic_close);
                    chatOptions.setNotificationEnable(false);
                    chatOptions.setNoticedByVibrate(false);// 禁用铃声和震动
                    EMChatManager.getInstance().setChatOptions(chatOptions);
                    NotificationPrefs.getInstance(getActivity()).setNotificationEnabled(false);
                    NotificationPrefs.getInstance(getActivity()).setVibrateEnabled(false);
                    notificationsMuted = true;
                }
                break;

            case R.id.relative_news:
                startActivity(new Intent(getActivity(), SettingNewsActivity.class));
                break;

            case R.id.relative_aboutus:
                startActivity(new Intent(getActivity(), SettingAboutusActivity.class));
                break;

            case R.id.relative_feedback:
                startActivity(new Intent(getActivity(), SettingFeedbackActivity.class));
                break;

            case R.id.btn_out_login:// logout and close the activity

                // Account, token, avatar, bound band and scale, and height, age and sex values are
                // removed before the session ends, so the next login starts with none of them
                // stored.
                PrefUtils.removeValue(context, Constants.keyUid);
                PrefUtils.removeValue(context, Constants.keyUname);
                PrefUtils.removeValue(context, Constants.keyToken);
                PrefUtils.removeValue(context, Constants.keyUhead);
                PrefUtils.removeValue(context, Constants.keyBandName);
                PrefUtils.removeValue(context, Constants.keyBandMac);
                PrefUtils.removeValue(context, Constants.keyScaleName);
                PrefUtils.removeValue(context, Constants.keyScaleMac);
                // The saved device address is reset through its dedicated setter instead of a key
                // removal.
                PrefUtils.saveDeviceAddress(context, "");
                PrefUtils.removeValue(context, Constants.keyHeight);
                PrefUtils.removeValue(context, Constants.keyAge);
                PrefUtils.removeValue(context, Constants.keySex);
                // All tracked activities are finished and the application logout runs before the
                // login screen starts, which leaves only the login flow on screen.
                HealthApplication.getInstance().finishAllActivities();
                HealthApplication.getInstance().logout();
                startActivity(new Intent(context, LoginActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This must stay paired with onPageEnd in onPause under the same page name for Umeng to
        // time the page visit.
        MobclickAgent.onPageStart("MainScreen"); // 统计页面("MainScreen"为页面名称，可自定义)
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

}
