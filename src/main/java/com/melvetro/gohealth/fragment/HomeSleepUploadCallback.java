package com.melvetro.gohealth.fragment;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.UserInfoResp;

class HomeSleepUploadCallback
  implements ResponseCallback
{
  final HomeFragment fragment;

  HomeSleepUploadCallback(HomeFragment paramHomeFragment)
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
        UserInfoResp localUserInfoResp = (UserInfoResp)paramHttpResponse.getData();
        // Unlike HomeUploadCallback, success shows a fixed toast and does not refresh the page.
        // Other statuses toast the server message.
        if (localUserInfoResp.getStatus() == 200)
        {
          ToastUtils.showToast(BaseFragment.context, "上传睡眠数据成功");
          return;
        }
        ToastUtils.showToast(BaseFragment.context, localUserInfoResp.getMessage());
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
