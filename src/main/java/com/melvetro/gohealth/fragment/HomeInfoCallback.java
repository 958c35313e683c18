/*
 * Handles the home info response. It hides the loading view, and on status 200 it caches the home
 * data, displays it and caches the user info. Any other status toasts the server message.
 */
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

  HomeInfoCallback(HomeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(HttpResponse response)
  {
    try
    {
      // The loading view is hidden before any check, so it also goes away on failure.
      this.fragment.loadLayout.setVisibility(View.GONE);
      if ((response != null) && (response.isSuccess()))
      {
        HomeInfoResp resp = (HomeInfoResp)response.getData();
        if (resp.getStatus() == 200)
        {
          this.fragment.cacheHomeInfo(resp);
          this.fragment.showHomeInfo(resp);
          this.fragment.cacheUserInfo(resp);
          return;
        }
        // Reached only for a successful response whose status is not 200. An unsuccessful or null
        // response shows nothing.
        ToastUtils.showToast(BaseFragment.context, resp.getMessage());
      }
    }
    catch (Exception e)
    {
      // Exceptions, such as a failing cast of the data, are only logged.
      LogUtils.d(HomeFragment.TAG, "Failed to get Data. error, " + e.toString());
    }
  }
}
