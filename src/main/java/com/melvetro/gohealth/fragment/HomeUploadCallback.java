package com.melvetro.gohealth.fragment;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.UserInfoResp;

/**
 * dataName is inserted into the success toast as "上传" + dataName + "数据成功".
 */
class HomeUploadCallback
  implements ResponseCallback
{
  final HomeFragment fragment;
  final String dataName;

  HomeUploadCallback(HomeFragment paramHomeFragment, String paramString)
  {
    this.fragment = paramHomeFragment;
    this.dataName = paramString;
  }

  @Override
  public void onResponse(HttpResponse paramHttpResponse)
  {
    try
    {
      if ((paramHttpResponse != null) && (paramHttpResponse.isSuccess()))
      {
        UserInfoResp localUserInfoResp = (UserInfoResp)paramHttpResponse.getData();
        if (localUserInfoResp.getStatus() == 200)
        {
          ToastUtils.showToast(BaseFragment.context, "上传" + this.dataName + "数据成功");
          // Only status 200 moves on to the next day. Other statuses toast the server message, and
          // unsuccessful responses stay silent.
          this.fragment.syncNextDay();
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
