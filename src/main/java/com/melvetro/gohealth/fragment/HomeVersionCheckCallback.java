package com.melvetro.gohealth.fragment;

import com.melvetro.gohealth.SettingAboutusActivity;
import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.SettingAboutResp;
import com.melvetro.gohealth.utils.AppInfoUtils;

class HomeVersionCheckCallback
  implements ResponseCallback
{
  final HomeFragment fragment;

  HomeVersionCheckCallback(HomeFragment paramHomeFragment)
  {
    this.fragment = paramHomeFragment;
  }

  @Override
  public void onResponse(HttpResponse paramHttpResponse)
  {
    try
    {
      if ((paramHttpResponse != null) && (paramHttpResponse.isSuccess()))
      {
        SettingAboutResp localSettingAboutResp = (SettingAboutResp)paramHttpResponse.getData();
        if (localSettingAboutResp.getStatus() == 200)
        {
          String str = localSettingAboutResp.getResult().getVersion();
          // A failure while comparing versions is printed and skips the update dialog.
          try
          {
            // Versions are compared part by part as numbers, so 1.10 is newer than 1.9. Only a
            // strictly greater server version prompts an update.
            if (AppInfoUtils.compareVersion(str, AppInfoUtils.getVersionName(BaseFragment.context)) > 0)
            {
              // The download URL is stored in SettingAboutusActivity.downloadUrl before the dialog
              // shows.
              SettingAboutusActivity.downloadUrl = localSettingAboutResp.getResult().getDownUrl();
              this.fragment.showUpdateDialog();
            }
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
        }
        else
        {
          ToastUtils.showToast(BaseFragment.context, localSettingAboutResp.getMessage());
        }
      }
    }
    catch (Exception localException1)
    {
      localException1.printStackTrace();
    }
  }
}
