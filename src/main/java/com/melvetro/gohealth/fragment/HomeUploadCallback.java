/*
 * Handles the response to a data upload. On status 200 it toasts success and calls syncNextDay,
 * which continues the sync.
 */
package com.melvetro.gohealth.fragment;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.UserInfoResp;

class HomeUploadCallback
  implements ResponseCallback
{
  final HomeFragment fragment;
  final String dataName;

  /**
   * dataName is used only in the success toast, placed between 上传 and 数据成功.
   */
  HomeUploadCallback(HomeFragment fragment, String dataName)
  {
    this.fragment = fragment;
    this.dataName = dataName;
  }

  @Override
  public void onResponse(HttpResponse response)
  {
    try
    {
      if ((response != null) && (response.isSuccess()))
      {
        UserInfoResp resp = (UserInfoResp)response.getData();
        if (resp.getStatus() == 200)
        {
          ToastUtils.showToast(BaseFragment.context, "上传" + this.dataName + "数据成功");
          // Only status 200 moves on to the next day. Other statuses toast the server message, and
          // unsuccessful responses stay silent.
          this.fragment.syncNextDay();
          return;
        }
        ToastUtils.showToast(BaseFragment.context, resp.getMessage());
      }
    }
    catch (Exception e)
    {
      // Exceptions are printed, and syncNextDay is not reached, so the sync goes no further from
      // here.
      e.printStackTrace();
    }
  }
}
