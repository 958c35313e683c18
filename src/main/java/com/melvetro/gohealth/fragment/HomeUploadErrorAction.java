package com.melvetro.gohealth.fragment;

import com.melvetro.gohealth.api.ToastUtils;

import rx.functions.Action1;

class HomeUploadErrorAction
  implements Action1
{
  final HomeFragment fragment;

  HomeUploadErrorAction(HomeFragment paramHomeFragment)
  {
    this.fragment = paramHomeFragment;
  }

  @Override
  public void call(Object paramObject)
  {
    showUploadError((Throwable)paramObject);
  }

  public void showUploadError(Throwable paramThrowable)
  {
    // The throwable is not inspected, so every error shows the same failure toast.
    ToastUtils.showToast(this.fragment.getActivity(), "上传数据失败");
  }
}
