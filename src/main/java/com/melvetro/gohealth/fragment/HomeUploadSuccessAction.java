/*
 * Rx success handler for a data upload: shows an upload-succeeded toast on the fragment's activity
 * when a response arrives.
 */
package com.melvetro.gohealth.fragment;

import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.UserInfoResp;

import rx.functions.Action1;

class HomeUploadSuccessAction
  implements Action1<UserInfoResp>
{
  final HomeFragment fragment;

  HomeUploadSuccessAction(HomeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void call(UserInfoResp resp)
  {
    showUploadSuccess(resp);
  }

  public void showUploadSuccess(UserInfoResp resp)
  {
    // A null response shows nothing. The status inside resp is not checked.
    if (resp != null)
      ToastUtils.showToast(this.fragment.getActivity(), "上传数据成功");
  }
}
