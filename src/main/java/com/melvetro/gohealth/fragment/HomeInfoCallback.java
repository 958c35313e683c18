package com.melvetro.gohealth.fragment;

import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.HomeInfoResp;
import com.melvetro.gohealth.utils.LogUtils;

class HomeInfoCallback
  implements ResponseCallback
{
  final HomeFragment fragment;

  HomeInfoCallback(HomeFragment paramHomeFragment)
  {
    this.fragment = paramHomeFragment;
  }

  @Override
  public void onResponse(HttpResponse paramHttpResponse)
  {
    try
    {
      this.fragment.loadLayout.setVisibility(View.GONE);
      // A failed or unsuccessful response only hides the loading view, with no message.
      if ((paramHttpResponse != null) && (paramHttpResponse.isSuccess()))
      {
        HomeInfoResp localHomeInfoResp = (HomeInfoResp)paramHttpResponse.getData();
        // The body must also report status 200. The response is then cached, shown and saved, in
        // that order.
        if (localHomeInfoResp.getStatus() == 200)
        {
          this.fragment.cacheHomeInfo(localHomeInfoResp);
          this.fragment.showHomeInfo(localHomeInfoResp);
          this.fragment.cacheUserInfo(localHomeInfoResp);
          return;
        }
        ToastUtils.showToast(BaseFragment.context, localHomeInfoResp.getMessage());
      }
    }
    catch (Exception localException)
    {
      // Exceptions, such as a null body, are logged and never shown to the user.
      LogUtils.d(HomeFragment.TAG, "Failed to get Data. error, " + localException.toString());
    }
  }
}
