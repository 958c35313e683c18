/*
 * Reports a sleep data upload with a toast: a success text on status 200, or the server message
 * for any other status.
 */
package com.melvetro.gohealth.fragment;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.UserInfoResp;

class HomeSleepUploadCallback
  implements ResponseCallback
{
  final HomeFragment fragment;

  HomeSleepUploadCallback(HomeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(HttpResponse response)
  {
    try
    {
      // An unsuccessful or null response shows nothing. Exceptions, including a failing cast, are
      // only printed.
      if ((response != null) && (response.isSuccess()))
      {
        UserInfoResp resp = (UserInfoResp)response.getData();
        if (resp.getStatus() == 200)
        {
          ToastUtils.showToast(BaseFragment.context, "上传睡眠数据成功");
          return;
        }
        ToastUtils.showToast(BaseFragment.context, resp.getMessage());
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
