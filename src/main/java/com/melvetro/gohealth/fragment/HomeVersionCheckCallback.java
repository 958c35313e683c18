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

  HomeVersionCheckCallback(HomeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(HttpResponse response)
  {
    try
    {
      if ((response != null) && (response.isSuccess()))
      {
        SettingAboutResp resp = (SettingAboutResp)response.getData();
        if (resp.getStatus() == 200)
        {
          String str = resp.getResult().getVersion();
          // A failure while comparing versions is printed and skips the update dialog.
          try
          {
            // Versions are compared part by part as numbers, so 1.10 is newer than 1.9. Only a
            // strictly greater server version prompts an update.
            if (AppInfoUtils.compareVersion(str, AppInfoUtils.getVersionName(BaseFragment.context)) > 0)
            {
              // The download URL is stored in SettingAboutusActivity.downloadUrl before the dialog
              // shows.
              SettingAboutusActivity.downloadUrl = resp.getResult().getDownUrl();
              this.fragment.showUpdateDialog();
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        else
        {
          ToastUtils.showToast(BaseFragment.context, resp.getMessage());
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
